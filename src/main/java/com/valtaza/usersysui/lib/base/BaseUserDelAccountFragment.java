package com.valtaza.usersysui.lib.base;

import android.widget.TextView;

/**
 * Base of the delete-account screen: a send-code button and its countdown.
 */
public abstract class BaseUserDelAccountFragment extends BaseUserFragment {

    protected TextView mSendCodeView;
    protected CodeCountDownTimer mCountDownTimer;

    public static CodeCountDownTimer getCountDownTimer(BaseUserDelAccountFragment fragment) {
        return fragment.mCountDownTimer;
    }

    public static TextView getSendCodeView(BaseUserDelAccountFragment fragment) {
        return fragment.mSendCodeView;
    }
}
