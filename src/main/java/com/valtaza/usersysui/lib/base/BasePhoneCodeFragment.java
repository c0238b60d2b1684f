package com.valtaza.usersysui.lib.base;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Base of the verification-code screen: a send-code button and the seconds left before it may be
 * used again.
 */
public abstract class BasePhoneCodeFragment extends BaseUserFragment {

    protected TextView mSendCodeView;
    protected int mCountdown;
    protected final Handler mCountdownHandler = new Handler(Looper.getMainLooper());

    public static int getCountdown(BasePhoneCodeFragment fragment) {
        return fragment.mCountdown;
    }

    public static void setCountdown(BasePhoneCodeFragment fragment, int countdown) {
        fragment.mCountdown = countdown;
    }

    public static Handler getCountdownHandler(BasePhoneCodeFragment fragment) {
        return fragment.mCountdownHandler;
    }

    public static TextView getSendCodeView(BasePhoneCodeFragment fragment) {
        return fragment.mSendCodeView;
    }
}
