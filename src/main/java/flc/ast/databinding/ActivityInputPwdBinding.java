/*
 * Holds the password screen's back button and its PasscodeView, a custom widget from the app's own
 * view package.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import flc.ast.view.PasscodeView;

/**
 * Views of layout activity_input_pwd.
 */
public abstract class ActivityInputPwdBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final PasscodeView passcodeView;

    public ActivityInputPwdBinding(DataBindingComponent _bindingComponent, View _root, ImageView ivBack, PasscodeView passcodeView) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        // Both views are assigned once here and stay fixed for the binding's lifetime.
        this.ivBack = ivBack;
        this.passcodeView = passcodeView;
    }
}
