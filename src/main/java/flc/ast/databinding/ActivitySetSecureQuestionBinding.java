/*
 * Holds the secure-question screen's views in final fields assigned once by the constructor, so
 * screen code reaches the answer and question inputs through this object instead of looking views
 * up.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkLinearLayout;

/**
 * Views of layout activity_set_secure_question.
 */
public abstract class ActivitySetSecureQuestionBinding extends ViewDataBinding {
    public final EditText etAnswer;
    public final ImageView ivBack;
    public final ImageView ivQuestionArrow;
    public final TextView tvAddContent;
    public final StkLinearLayout llQuestion;
    /**
     * Typed as EditText, not TextView, so its text can be edited and read back just like
     * etAnswer's.
     */
    public final EditText tvQuestion;
    public final TextView tvTitle;

    /**
     * etAnswer and tvQuestion share the EditText type, so the compiler cannot catch their
     * positions being swapped.
     */
    public ActivitySetSecureQuestionBinding(DataBindingComponent _bindingComponent, View _root, EditText etAnswer, ImageView ivBack, ImageView ivQuestionArrow, TextView tvAddContent, StkLinearLayout llQuestion, EditText tvQuestion, TextView tvTitle) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.etAnswer = etAnswer;
        this.ivBack = ivBack;
        this.ivQuestionArrow = ivQuestionArrow;
        this.tvAddContent = tvAddContent;
        this.llQuestion = llQuestion;
        this.tvQuestion = tvQuestion;
        this.tvTitle = tvTitle;
    }
}
