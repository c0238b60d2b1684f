package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout item_rv_contact_child_record_style. Aliases name the same view as the field before them.
 */
public abstract class ItemRvContactChildRecordStyleBinding extends ViewDataBinding {
    public final ImageView ivContactCheckbox;
    public final TextView tvNameFirst;
    public final TextView tvName;
    public final TextView tvPhone;

    public ItemRvContactChildRecordStyleBinding(DataBindingComponent _bindingComponent, View _root, ImageView ivContactCheckbox, TextView tvNameFirst, TextView tvName, TextView tvPhone) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.ivContactCheckbox = ivContactCheckbox;
        this.tvNameFirst = tvNameFirst;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
    }
}
