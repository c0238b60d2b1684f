package com.valtaza.usersysui.lib.base;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down the wait before a verification code may be sent again, shown on the send button.
 */
public class CodeCountDownTimer extends CountDownTimer {

    private final TextView mSendCodeView;
    private final CharSequence mSendCodeText;

    public CodeCountDownTimer(TextView sendCodeView, long millisInFuture) {
        super(millisInFuture, 1000L);
        mSendCodeView = sendCodeView;
        mSendCodeText = sendCodeView.getText();
    }

    public void restart() {
        cancel();
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mSendCodeView.setText(String.valueOf(millisUntilFinished / 1000L));
    }

    @Override
    public void onFinish() {
        mSendCodeView.setText(mSendCodeText);
        mSendCodeView.setEnabled(true);
    }
}
