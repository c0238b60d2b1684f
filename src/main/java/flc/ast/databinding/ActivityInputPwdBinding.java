package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import flc.ast.view.PasscodeView;

/**
 * Views of layout activity_input_pwd. Aliases name the same view as the field before them.
 */
public abstract class ActivityInputPwdBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final ImageView ivBack;
    public final PasscodeView passcodeView;

    public ActivityInputPwdBinding(DataBindingComponent _bindingComponent, View _root, ImageView imageView, PasscodeView passcodeView) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.imageView = imageView;
        this.ivBack = imageView;
        this.passcodeView = passcodeView;
    }
}
