/*
 * Exposes the child app row's views, two images and four texts, as final fields the constructor
 * assigns once; ItemRvChildAppStyleBindingImpl provides the rebinding lifecycle on top of them.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout item_rv_child_app_style. Aliases name the same view as the field before them.
 */
public abstract class ItemRvChildAppStyleBinding extends ViewDataBinding {
    public final ImageView ivChildAppStyleIcon;
    public final ImageView ivChildAppStyleCheckbox;
    public final TextView tvChildAppStyleName;
    public final TextView tvChildAppStylePkg;
    public final TextView tvChildAppStyleSize;
    public final TextView tvChildAppStyleTag;

    /**
     * Two ImageViews then four TextViews bind by position; swapping any two of the same type
     * compiles but fills the wrong fields, e.g. a name view passed second among the texts lands in
     * tvChildAppStylePkg.
     */
    public ItemRvChildAppStyleBinding(DataBindingComponent _bindingComponent, View _root, ImageView ivChildAppStyleIcon, ImageView ivChildAppStyleCheckbox, TextView tvChildAppStyleName, TextView tvChildAppStylePkg, TextView tvChildAppStyleSize, TextView tvChildAppStyleTag) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.ivChildAppStyleIcon = ivChildAppStyleIcon;
        this.ivChildAppStyleCheckbox = ivChildAppStyleCheckbox;
        this.tvChildAppStyleName = tvChildAppStyleName;
        this.tvChildAppStylePkg = tvChildAppStylePkg;
        this.tvChildAppStyleSize = tvChildAppStyleSize;
        this.tvChildAppStyleTag = tvChildAppStyleTag;
    }
}
