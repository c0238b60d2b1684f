package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout item_rv_app_style. Aliases name the same view as the field before them.
 */
public abstract class ItemRvAppStyleBinding extends ViewDataBinding {
    public final ImageView ivAppStyleIcon;
    public final ImageView ivAppStyleCheckbox;
    public final TextView tvAppStyleName;
    public final TextView tvAppStylePkg;
    public final TextView tvAppStyleSize;
    public final TextView tvAppStyleTag;

    public ItemRvAppStyleBinding(DataBindingComponent _bindingComponent, View _root, ImageView ivAppStyleIcon, ImageView ivAppStyleCheckbox, TextView tvAppStyleName, TextView tvAppStylePkg, TextView tvAppStyleSize, TextView tvAppStyleTag) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.ivAppStyleIcon = ivAppStyleIcon;
        this.ivAppStyleCheckbox = ivAppStyleCheckbox;
        this.tvAppStyleName = tvAppStyleName;
        this.tvAppStylePkg = tvAppStylePkg;
        this.tvAppStyleSize = tvAppStyleSize;
        this.tvAppStyleTag = tvAppStyleTag;
    }
}
