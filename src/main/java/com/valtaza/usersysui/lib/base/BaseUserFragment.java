/*
 * One dialog per fragment: created at the first showDialog, then reused with a new message on
 * later calls.
 */
package com.valtaza.usersysui.lib.base;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

/**
 * Base of the account screens' fragments: a loading dialog while a request runs.
 */
public abstract class BaseUserFragment extends Fragment {

    private ProgressDialog mDialog;

    public void showDialog(String msg) {
        // The dialog needs an activity as its context, so a detached fragment shows nothing.
        if (getActivity() == null) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(getActivity());
            // Not cancelable: only dismissDialog hides it.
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
}
