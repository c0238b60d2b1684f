/*
 * Exposes the set-password screen's views as final fields, each filled once by the constructor
 * from the views it is given; the abstract class leaves variable handling and rebinding to a
 * subclass.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout activity_set_pwd.
 */
public abstract class ActivitySetPwdBinding extends ViewDataBinding {
    public final EditText etPwdAgain;
    public final EditText etPwd;
    public final ImageView ivBack;
    public final ImageView ivEyeAgain;
    public final TextView tvChoose;
    public final ImageView ivEye;
    public final TextView tvTitle;

    /**
     * Views are taken by position; etPwdAgain and etPwd are both EditText, so swapping them at a
     * call site still compiles yet binds each field to the other input.
     */
    public ActivitySetPwdBinding(DataBindingComponent _bindingComponent, View _root, EditText etPwdAgain, EditText etPwd, ImageView ivBack, ImageView ivEyeAgain, TextView tvChoose, ImageView ivEye, TextView tvTitle) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.etPwdAgain = etPwdAgain;
        this.etPwd = etPwd;
        this.ivBack = ivBack;
        this.ivEyeAgain = ivEyeAgain;
        this.tvChoose = tvChoose;
        this.ivEye = ivEye;
        this.tvTitle = tvTitle;
    }
}
