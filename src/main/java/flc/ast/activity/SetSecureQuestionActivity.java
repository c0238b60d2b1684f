/*
 * Handles the security question in two modes chosen by the static isUpdate flag. In setup, the
 * user picks a question from the security_questions array in a BottomMenu and types an answer.
 * Both are stored under "myProblem" and "myAnswer", "isHavePassword" is set to true, and the open
 * SetPwdActivity is finished. In update mode, the stored question is shown fixed and the typed
 * answer must match the stored one before SetPwdActivity opens in reset mode.
 */
package flc.ast.activity;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialogx.dialogs.BottomMenu;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.databinding.ActivitySetSecureQuestionBinding;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.SPUtil;

public class SetSecureQuestionActivity extends BaseAc<ActivitySetSecureQuestionBinding> {

    /**
     * Static, so it must be set before launch; true verifies the stored answer, false saves a new
     * question and answer.
     */
    public static boolean isUpdate;
    private String[] dataList;
    /**
     * Index of the chosen question, 0 until a menu item is picked; it also sets the menu's
     * highlighted row.
     */
    private int selectMenuIndex;

    @Override
    public int onCreate() {
        return R.layout.activity_set_secure_question;
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.llQuestion.setOnClickListener(this);
        // An input type of 0 and no focus keep the keyboard from opening, so the question text
        // changes only through code.
        mDataBinding.tvQuestion.setInputType(0);
        mDataBinding.tvQuestion.setFocusable(false);
        mDataBinding.tvAddContent.setOnClickListener(this);
    }

    @Override
    public void initData() {
        dataList = getResources().getStringArray(R.array.security_questions);
        if (isUpdate) {
            mDataBinding.tvTitle.setText(R.string.verify_question_title);
            // In update mode the stored question is shown and the arrow is hidden, signalling that
            // the question can't be changed here.
            String myQuestion = SPUtil.getString(mContext, "myProblem", "");
            mDataBinding.tvQuestion.setText(myQuestion);
            mDataBinding.ivQuestionArrow.setVisibility(View.GONE);
        } else {
            mDataBinding.tvTitle.setText(R.string.set_question_title);
            mDataBinding.ivQuestionArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.ivBack) {
            onBackPressed();
        } else if (id == R.id.tvQuestion) {
            // Single-choice menu of the security questions
            BottomMenu.show(dataList)
                    .setTitle(getString(R.string.choose_question))
                    .setOnMenuItemClickListener((dialog, text, index) -> {
                        // Storing the index lets the menu highlight the same question when it is
                        // opened again.
                        selectMenuIndex = index;
                        mDataBinding.tvQuestion.setText(dataList[selectMenuIndex]);
                        return false;
                    })
                    .setSelection(selectMenuIndex);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.tvAddContent) {
            String myAnswer = mDataBinding.etAnswer.getText().toString();
            String myQuestion = mDataBinding.tvQuestion.getText().toString();
            // An empty answer stops both modes before any stored value is read or written.
            if (TextUtils.isEmpty(myAnswer)) {
                ToastUtils.showShort(R.string.answer_empty);
                return;
            }
            if (isUpdate) {
                String myAnswer1 = SPUtil.getString(mContext, "myAnswer", "");
                String myQuestion1 = SPUtil.getString(mContext, "myProblem", "");
                // Both the shown question and the typed answer must equal the stored strings
                // exactly; the question matches when it is the stored text shown in initData.
                if (!myQuestion1.equals(myQuestion)
                        || !myAnswer1.equals(myAnswer)) {
                    ToastUtils.showShort(R.string.question_answer_wrong);
                    return;
                }
                // The flag is set before starting SetPwdActivity so that its initData picks the
                // reset title and its save step takes the reset branch.
                SetPwdActivity.isUpdate = true;
                startActivity(SetPwdActivity.class);
                onBackPressed();
            } else {
                SPUtil.putString(mContext, "myAnswer", myAnswer);
                SPUtil.putString(mContext, "myProblem", myQuestion);
                // The flag becomes true only here, after both the password and the question are
                // stored.
                SPUtil.putBoolean(mContext, "isHavePassword", true);
                ToastUtils.showShort(R.string.question_saved);
                // Closes the SetPwdActivity that stayed open during setup, then this screen.
                ActivityUtils.finishActivity(SetPwdActivity.class);
                onBackPressed();
            }
        }
    }

    /**
     * Exposes the question array loaded in initData; it is null until initData has run.
     */
    public static String[] getQuestions(SetSecureQuestionActivity activity) {
        return activity.dataList;
    }

    public static int getQuestionIndex(SetSecureQuestionActivity activity) {
        return activity.selectMenuIndex;
    }

    /**
     * Changes the index used for the menu's highlighted row without changing the shown question
     * text.
     */
    public static void setQuestionIndex(SetSecureQuestionActivity activity, int index) {
        activity.selectMenuIndex = index;
    }
}
