/*
 * Shows a progress dialog while a video edit runs and closes it when the edit ends. Subclasses
 * report through onEditProgress, onEditFailure and onEditSuccess, and the one dialog is reused for
 * every message.
 */
package com.valtaza.ve.base;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Base of the video-edit screens: a progress dialog while an edit runs, and its outcome.
 */
public abstract class BaseVideoEditActivity extends AppCompatActivity {

    public boolean hasReqRet;
    private ProgressDialog mDialog;

    public void showDialog(String msg) {
        // Avoids putting a dialog on an activity that is already closing.
        if (isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            // Not cancelable, so back cannot close it while the edit runs; only dismissDialog
            // does.
            mDialog.setCancelable(false);
        }
        mDialog.setMessage(msg);
        mDialog.show();
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void onEditProgress(int progress) {
        // Each percent only replaces the message, e.g. 42 shows "42%".
        showDialog(progress + "%");
    }

    public void onEditFailure(Object error, String msg) {
        dismissDialog();
        ToastUtils.showShort(msg);
    }

    public void onEditSuccess(String outPath, String extra) {
        dismissDialog();
    }
}
