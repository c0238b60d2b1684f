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

    public static boolean isUpdate;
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
            mDataBinding.tvTitle.setText(2131887047);
        } else {
            mDataBinding.tvTitle.setText(2131886843);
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
            mDataBinding.ivEye.setImageResource(isShow ? 2131230892 : 2131230896);
            mDataBinding.etPwd.setTransformationMethod(isShow ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        } else if (id == R.id.ivEyeAgain) {
            isShowAgain = !isShowAgain;
            mDataBinding.ivEyeAgain.setImageResource(isShowAgain ? 2131230892 : 2131230896);
            mDataBinding.etPwdAgain.setTransformationMethod(isShowAgain ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        } else if (id == R.id.tvChoose) {
            String pwd = mDataBinding.etPwd.getText().toString();
            String pwdAgain = mDataBinding.etPwdAgain.getText().toString();
            if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                ToastUtils.showShort(2131886786);
                return;
            }
            if (TextUtils.isEmpty(pwdAgain) || pwdAgain.length() < 6) {
                ToastUtils.showShort(2131886787);
                return;
            }
            if (!pwd.equals(pwdAgain)) {
                ToastUtils.showShort(2131886753);
                return;
            }
            SPUtil.putString(mContext, "myPassword", pwd);
            if (isUpdate) {
                ToastUtils.showShort(2131887048);
                ActivityUtils.finishActivity(SetSecureQuestionActivity.class);
                onBackPressed();
            } else {
                startActivity(SetSecureQuestionActivity.class);
            }
        }
    }
}
