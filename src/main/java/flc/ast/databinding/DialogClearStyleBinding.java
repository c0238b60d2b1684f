package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout dialog_clear_style. Aliases name the same view as the field before them.
 */
public abstract class DialogClearStyleBinding extends ViewDataBinding {
    public final ImageView firstImageView;
    public final ImageView cancelView;
    public final ImageView secondImageView;
    public final ImageView confirmView;

    public DialogClearStyleBinding(DataBindingComponent _bindingComponent, View _root, ImageView firstImageView, ImageView secondImageView) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.firstImageView = firstImageView;
        this.cancelView = firstImageView;
        this.secondImageView = secondImageView;
        this.confirmView = secondImageView;
    }
}
