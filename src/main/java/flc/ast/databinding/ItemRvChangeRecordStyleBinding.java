package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout item_rv_change_record_style. Aliases name the same view as the field before them.
 */
public abstract class ItemRvChangeRecordStyleBinding extends ViewDataBinding {
    public final ImageView ivRecordIcon;
    public final TextView tvRecordName;
    public final TextView tvRecordDate;
    public final TextView tvRecordSize;
    public final LinearLayout vRecordSelect;

    public ItemRvChangeRecordStyleBinding(DataBindingComponent _bindingComponent, View _root, ImageView ivRecordIcon, TextView tvRecordName, TextView tvRecordDate, TextView tvRecordSize, LinearLayout vRecordSelect) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.ivRecordIcon = ivRecordIcon;
        this.tvRecordName = tvRecordName;
        this.tvRecordDate = tvRecordDate;
        this.tvRecordSize = tvRecordSize;
        this.vRecordSelect = vRecordSelect;
    }
}
