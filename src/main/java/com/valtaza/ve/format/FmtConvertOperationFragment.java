package com.valtaza.ve.format;

import androidx.fragment.app.Fragment;

import stark.common.basic.media.video.VideoFormat;

/**
 * The target-format choice of the video format conversion screen.
 */
public class FmtConvertOperationFragment extends Fragment {

    public VideoFormatAdapter mFormatAdapter;
    public VideoFormat mSelVideoFormat;

    public void updateSelFormatView(VideoFormat format) {
        mSelVideoFormat = format;
    }
}
