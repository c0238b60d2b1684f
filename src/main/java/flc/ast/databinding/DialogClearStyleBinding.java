package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout dialog_clear_style.
 */
public abstract class DialogClearStyleBinding extends ViewDataBinding {
    public final ImageView cancelView;
    public final ImageView confirmView;

    public DialogClearStyleBinding(DataBindingComponent _bindingComponent, View _root, ImageView cancelView, ImageView confirmView) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.cancelView = cancelView;
        this.confirmView = confirmView;
    }
}
