/*
 * Passcode entry screen that loads the saved passcode from preferences under "myPassword". It
 * hands that passcode to the PasscodeView together with type 1 and a callback built from this
 * activity.
 */
package flc.ast.activity;

import android.view.View;

import app.dispatch2.MultiCallback;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.databinding.ActivityInputPwdBinding;
import flc.ast.view.PasscodeView;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.SPUtil;

public class InputPwdActivity extends BaseAc<ActivityInputPwdBinding> {

    @Override
    public int onCreate() {
        return R.layout.activity_input_pwd;
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(this);
        // A missing preference gives an empty passcode, which passes the digit check below.
        String pwd = SPUtil.getString(mContext, "myPassword", "");
        PasscodeView passcodeView = mDataBinding.passcodeView;
        // The stored passcode may only contain digits
        for (int i = 0; i < pwd.length(); i++) {
            char digit = pwd.charAt(i);
            if (digit < '0' || digit > '9') {
                // Any non-digit, such as in "12a4", crashes screen setup instead of being skipped.
                throw new RuntimeException("must be number digit");
            }
        }
        passcodeView.passcode = pwd;
        passcodeView.passcodeType = 1;
        mDataBinding.passcodeView.listener = new MultiCallback(this,22);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                return;
        }
        super.onClick(v);
    }
}
