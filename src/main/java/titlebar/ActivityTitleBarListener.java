package titlebar;

import android.app.Activity;
import android.view.View;

import com.hjq.bar.OnTitleBarListener;

/**
 * Title bar clicks of a screen. Kind 1: the left button goes back; the title and right button do
 * nothing.
 */
public final class ActivityTitleBarListener implements OnTitleBarListener {

    public final Activity activity;
    public final int kind;

    public ActivityTitleBarListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onLeftClick(View view) {
        if (kind == 1) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onRightClick(View view) {
    }
}
