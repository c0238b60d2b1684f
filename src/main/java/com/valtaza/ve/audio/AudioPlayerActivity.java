/*
 * Two static launchers put the path under EXTRA_PATH.
 */
package com.valtaza.ve.audio;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays an audio file given by path.
 */
public class AudioPlayerActivity extends AppCompatActivity {

    /**
     * Intent key under which the audio file's path travels.
     */
    public static final String EXTRA_PATH = "path";

    public static void start(Activity activity, String path) {
        activity.startActivity(new Intent(activity, AudioPlayerActivity.class).putExtra(EXTRA_PATH, path));
    }

    /**
     * The caller gets this requestCode back in its onActivityResult.
     */
    public static void startForRet(Activity activity, String path, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AudioPlayerActivity.class).putExtra(EXTRA_PATH, path),
                requestCode);
    }
}
