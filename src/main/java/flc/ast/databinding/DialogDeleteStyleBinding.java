/*
 * Holds the delete dialog's cancel and confirm images plus a hint text, each stored once in a
 * final field by the constructor.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout dialog_delete_style.
 */
public abstract class DialogDeleteStyleBinding extends ViewDataBinding {
    public final ImageView cancelView;
    public final ImageView confirmView;
    public final TextView tvHint;

    /**
     * cancelView and confirmView are both ImageView, so swapping them at a call site compiles and
     * silently inverts the two buttons.
     */
    public DialogDeleteStyleBinding(DataBindingComponent _bindingComponent, View _root, ImageView cancelView, ImageView confirmView, TextView tvHint) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.cancelView = cancelView;
        this.confirmView = confirmView;
        this.tvHint = tvHint;
    }
}
