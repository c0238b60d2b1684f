package com.valtaza.ve.base;

import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

/**
 * Base of a fragment that plays a video fitted into its container.
 */
public abstract class BaseVideoPlayFragment extends Fragment {

}
