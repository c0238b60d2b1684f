/*
 * Takes a password typed twice, checks that both entries have at least 6 characters and match, and
 * stores it under "myPassword" with SPUtil. The static isUpdate flag picks the flow. In first
 * setup the security question screen opens next. In reset mode a toast is shown, any open
 * SetSecureQuestionActivity is finished and this screen closes. Two eye icons switch each field
 * between masked and plain text.
 */
package flc.ast.activity;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.databinding.ActivitySetPwdBinding;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.SPUtil;

public class SetPwdActivity extends BaseAc<ActivitySetPwdBinding> {

    /**
     * Static, so it must be set before launch; SetSecureQuestionActivity sets it to true after a
     * correct answer.
     */
    public static boolean isUpdate;
    /**
     * True pairs with PasswordTransformationMethod (masked); each eye tap flips it and swaps the
     * icon and the field's transformation together.
     */
    private boolean isShow = true;
    private boolean isShowAgain = true;

    @Override
    public int onCreate() {
        return R.layout.activity_set_pwd;
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.ivEye.setOnClickListener(this);
        mDataBinding.ivEyeAgain.setOnClickListener(this);
        mDataBinding.tvChoose.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (isUpdate) {
            mDataBinding.tvTitle.setText(R.string.reset_password_title);
        } else {
            mDataBinding.tvTitle.setText(R.string.set_password_title);
        }
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.ivBack) {
            onBackPressed();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        // The eye icons toggle whether the password fields are masked
        if (id == R.id.ivEye) {
            isShow = !isShow;
            mDataBinding.ivEye.setImageResource(isShow ? R.drawable.ic_eye_open : R.drawable.ic_eye_closed);
            mDataBinding.etPwd.setTransformationMethod(isShow ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        } else if (id == R.id.ivEyeAgain) {
            isShowAgain = !isShowAgain;
            mDataBinding.ivEyeAgain.setImageResource(isShowAgain ? R.drawable.ic_eye_open : R.drawable.ic_eye_closed);
            mDataBinding.etPwdAgain.setTransformationMethod(isShowAgain ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        } else if (id == R.id.tvChoose) {
            String pwd = mDataBinding.etPwd.getText().toString();
            String pwdAgain = mDataBinding.etPwdAgain.getText().toString();
            // An empty string or anything under 6 characters is rejected; for example, "abc12" (5
            // characters) fails.
            if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                ToastUtils.showShort(R.string.password_too_short);
                return;
            }
            if (TextUtils.isEmpty(pwdAgain) || pwdAgain.length() < 6) {
                ToastUtils.showShort(R.string.confirm_password_too_short);
                return;
            }
            // The comparison is exact and case-sensitive, so "Abc123" and "abc123" fail.
            if (!pwd.equals(pwdAgain)) {
                ToastUtils.showShort(R.string.passwords_differ);
                return;
            }
            // The password is saved before either branch, so it is stored in both flows.
            SPUtil.putString(mContext, "myPassword", pwd);
            if (isUpdate) {
                ToastUtils.showShort(R.string.password_changed);
                ActivityUtils.finishActivity(SetSecureQuestionActivity.class);
                onBackPressed();
            } else {
                // This screen stays open in setup; SetSecureQuestionActivity finishes it once the
                // answer is saved.
                startActivity(SetSecureQuestionActivity.class);
            }
        }
    }
}
