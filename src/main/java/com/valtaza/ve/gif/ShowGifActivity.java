/*
 * Starts this screen with the GIF file path under EXTRA_PATH, either plainly or for a result under
 * a caller-chosen request code.
 */
package com.valtaza.ve.gif;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a GIF file given by path.
 */
public class ShowGifActivity extends AppCompatActivity {

    /**
     * Key the launchers put the path under.
     */
    public static final String EXTRA_PATH = "path";

    public static void start(Activity activity, String path) {
        activity.startActivity(new Intent(activity, ShowGifActivity.class).putExtra(EXTRA_PATH, path));
    }

    /**
     * The requestCode comes back in the caller's onActivityResult when this screen finishes.
     */
    public static void startForRet(Activity activity, String path, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ShowGifActivity.class).putExtra(EXTRA_PATH, path),
                requestCode);
    }
}
