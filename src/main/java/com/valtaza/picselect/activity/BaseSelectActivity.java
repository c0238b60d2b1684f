package com.valtaza.picselect.activity;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the picture selector screens: a loading dialog while media are read or copied.
 */
public abstract class BaseSelectActivity extends AppCompatActivity {

    protected ProgressDialog mLoadingDialog;

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
