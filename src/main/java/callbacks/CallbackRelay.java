package callbacks;

import android.app.Dialog;

import app.util.Holder;

import com.luozm.captcha.Captcha;

import flc.ast.R;
import flc.ast.VerifyCallback;

/**
 * Relays the splash captcha's results (kind 7): the holder's dialog (Holder kind 6, field first)
 * is closed on a pass or after the last allowed miss, then the VerifyCallback is told. The texts
 * returned are shown under the slider.
 */
public final class CallbackRelay implements Captcha.CaptchaListener {

    public final int kind;
    public final Holder holder;
    public final VerifyCallback callback;

    public CallbackRelay(int kind, Holder holder, VerifyCallback callback) {
        this.kind = kind;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public String onAccess(long time) {
        dismiss();
        callback.onVerifySuccess();
        return null;
    }

    @Override
    public String onFailed(int failCount) {
        Captcha captcha = (Captcha) holder.second;
        return captcha.getContext().getString(R.string.stark_captcha_retry, failCount, captcha.getMaxFailedCount());
    }

    @Override
    public String onMaxFailed() {
        dismiss();
        callback.onVerifyFailed();
        return null;
    }

    private void dismiss() {
        Object dialog = holder.first;
        if (dialog instanceof Dialog && ((Dialog) dialog).isShowing()) {
            ((Dialog) dialog).dismiss();
        }
    }
}
