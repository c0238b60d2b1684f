package com.valtaza.file.transfer.base;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Older scanner base: after a scan it checks the sender's address (a background task, up to
 * getMaxTryCount() retries) with a loading dialog shown, then goes to the receiving screen.
 */
public abstract class BaseReceiveScanQrActivity extends AppCompatActivity {

    private Dialog mDialog;

    public static Dialog getDialog(BaseReceiveScanQrActivity activity) {
        return activity.mDialog;
    }

    public static void setDialog(BaseReceiveScanQrActivity activity, Dialog dialog) {
        activity.mDialog = dialog;
    }

    public int getMaxTryCount() {
        return 3;
    }

    public void hideLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public abstract void goFileReceiveActivity(String content);
}
