package com.valtaza.ve.base;

import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

/**
 * Base of a fragment that plays a video fitted into its container.
 */
public abstract class BaseVideoPlayFragment extends Fragment {

    /**
     * Sizes the video view to fit the container while keeping the video's aspect ratio.
     */
    public static void adjustVideoViewSize(VideoView videoView, int containerWidth, int containerHeight,
                                           int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0 || containerWidth <= 0 || containerHeight <= 0) {
            return;
        }
        float scale = Math.min((float) containerWidth / videoWidth, (float) containerHeight / videoHeight);
        ViewGroup.LayoutParams lp = videoView.getLayoutParams();
        lp.width = Math.round(videoWidth * scale);
        lp.height = Math.round(videoHeight * scale);
        videoView.setLayoutParams(lp);
    }
}
