package com.valtaza.ve.gif;

import androidx.fragment.app.Fragment;

/**
 * The settings of the video-to-GIF screen.
 */
public class GifOperationFragment extends Fragment {

    /** The chosen playback speed label, e.g. "1.0x". */
    public String mSpeed;

    public void updateSpeed(String speed) {
        mSpeed = speed;
    }
}
