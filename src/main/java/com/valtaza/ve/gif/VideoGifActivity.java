package com.valtaza.ve.gif;

import com.valtaza.ve.base.BaseVideoEditActivity;

/**
 * Screen that turns part of a video into a GIF.
 */
public class VideoGifActivity extends BaseVideoEditActivity {
}
