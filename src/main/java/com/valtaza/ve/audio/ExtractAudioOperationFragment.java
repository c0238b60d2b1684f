/*
 * Keeps the audio format picked on the extract-audio screen; updateSelFormatView stores it in
 * mSelAudioFormat beside the list's adapter.
 */
package com.valtaza.ve.audio;

import androidx.fragment.app.Fragment;

import stark.common.basic.media.audio.AudioFormat;

/**
 * The format choice of the extract-audio screen.
 */
public class ExtractAudioOperationFragment extends Fragment {

    public AudioFormatAdapter mFormatAdapter;
    public AudioFormat mSelAudioFormat;

    public void updateSelFormatView(AudioFormat format) {
        mSelAudioFormat = format;
    }
}
