package flc.ast;

/**
 * Result of the splash screen's slider captcha (Holder kind 6 relays it here; the captcha dialog
 * is already dismissed). A pass goes on to the splash-ad slot; after too many misses a fresh
 * captcha is shown.
 */
public class VerifyCallback {

    private final SplashActivity mActivity;

    public VerifyCallback(SplashActivity activity) {
        mActivity = activity;
    }

    public void onVerifySuccess() {
        mActivity.showSplashAd();
    }

    public void onVerifyFailed() {
        if (!mActivity.isFinishing()) {
            mActivity.showCaptcha();
        }
    }
}
