package flc.ast.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of layout fragment_tab. Aliases name the same view as the field before them.
 */
public abstract class FragmentTabBinding extends ViewDataBinding {
    public final LinearLayout a;
    public final RecyclerView b;
    public final RecyclerView rvList;
    public final TextView c;
    public final TextView tvDelete;
    public final TextView d;
    public final TextView emptyView;

    public FragmentTabBinding(DataBindingComponent _bindingComponent, View _root, LinearLayout a, RecyclerView b, TextView c, TextView d) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.a = a;
        this.b = b;
        this.rvList = b;
        this.c = c;
        this.tvDelete = c;
        this.d = d;
        this.emptyView = d;
    }
}
