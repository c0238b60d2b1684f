/*
 * Holds the tab list screen's views, a LinearLayout, a RecyclerView and two TextViews named
 * tvDelete and emptyView, each stored in a final field by the constructor.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of layout fragment_tab.
 */
public abstract class FragmentTabBinding extends ViewDataBinding {
    public final LinearLayout llDelete;
    public final RecyclerView rvList;
    public final TextView tvDelete;
    public final TextView emptyView;

    /**
     * tvDelete and emptyView are both TextView, so only their order keeps them apart.
     */
    public FragmentTabBinding(DataBindingComponent _bindingComponent, View _root, LinearLayout llDelete, RecyclerView rvList, TextView tvDelete, TextView emptyView) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.llDelete = llDelete;
        this.rvList = rvList;
        this.tvDelete = tvDelete;
        this.emptyView = emptyView;
    }
}
