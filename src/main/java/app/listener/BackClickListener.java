package app.listener;

import android.app.Activity;
import android.view.View;

/**
 * Click listener for a screen's back button; kind 1 goes back as the system back key does.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public BackClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1:
                activity.onBackPressed();
                break;
            default:
                throw new IllegalStateException("no click action for kind " + kind);
        }
    }
}
