package com.valtaza.ve.audio;

import com.valtaza.ve.base.BaseVideoEditActivity;

/**
 * Screen that extracts a video's sound track into an audio file.
 */
public class VideoExtractAudioActivity extends BaseVideoEditActivity {
}
