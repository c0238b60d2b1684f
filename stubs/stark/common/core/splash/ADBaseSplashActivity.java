// Stand-in for the stark framework's splash base activity: goToMainActivity() opens the app's main screen once and closes the splash.
package stark.common.core.splash;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public abstract class ADBaseSplashActivity extends FragmentActivity {

    /** The main screen, set by the App (or override getMainActivityClass). */
    public static Class<? extends Activity> sMainActivityClass;

    private boolean mWentToMain;

    protected Class<? extends Activity> getMainActivityClass() {
        return sMainActivityClass;
    }

    public void goToMainActivity() {
        if (mWentToMain || isFinishing()) return;
        Class<? extends Activity> main = getMainActivityClass();
        if (main == null) {
            throw new IllegalStateException("no main activity: override getMainActivityClass() or set sMainActivityClass");
        }
        mWentToMain = true;
        startActivity(new Intent(this, main));
        finish();
    }
}
