package flc.ast;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.dispatch2.MultiCallback;
import app.sysinfo.TaggedDispatcher;
import app.util.Holder;

import splash.SplashAd;

import stark.common.core.splash.ADBaseSplashActivity;

/**
 * Launcher: the slider captcha first, then the splash-ad slot, then the home screen.
 */
public class SplashActivity extends ADBaseSplashActivity {

    /** Ad slot id of the splash screen. */
    private static final String SPLASH_AD_ID = "splash";

    private FrameLayout mAdContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mAdContainer = findViewById(R.id.adContainer);
        showCaptcha();
    }

    @Override
    protected Class<? extends Activity> getMainActivityClass() {
        return HomeActivity.class;
    }

    /** Shows a new slider captcha; its result comes back through VerifyCallback. */
    public void showCaptcha() {
        Holder holder = new Holder(this, new VerifyCallback(this));
        ((Dialog) holder.first).show();
    }

    /** Runs the splash-ad slot, which goes on to the home screen when it is done. */
    public void showSplashAd() {
        new MultiCallback(new NoSplashAd(), 0).showSplashAd(this, mAdContainer, SPLASH_AD_ID,
                new TaggedDispatcher(this, 0));
    }

    /**
     * The app carries no ad SDK: the slot shows nothing and proceeds at once.
     */
    private static final class NoSplashAd implements SplashAd {
        @Override
        public void showSplashAd(ADBaseSplashActivity activity, FrameLayout container, String adId,
                TaggedDispatcher callback) {
            callback.skipToMain();
        }

        @Override
        public boolean isSplashReady() {
            return false;
        }
    }
}
