package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout item_rv_format_style. Aliases name the same view as the field before them.
 */
public abstract class ItemRvFormatStyleBinding extends ViewDataBinding {
    public final FrameLayout viewFormatBg;
    public final TextView tvFormatName;

    public ItemRvFormatStyleBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout viewFormatBg, TextView tvFormatName) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.viewFormatBg = viewFormatBg;
        this.tvFormatName = tvFormatName;
    }
}
