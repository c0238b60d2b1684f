/*
 * Holds the views of the app list screen as public final fields: a back button, the list,
 * select-all and send controls, and an empty-state text. Each field is assigned once in the
 * constructor.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.StkTextView;
import stark.common.basic.view.container.StkRecycleView;

/**
 * Views of layout activity_app.
 */
public abstract class ActivityAppBinding extends ViewDataBinding {
    public final ImageView ivAppBack;
    public final StkRecycleView rvAppList;
    public final TextView tvAppSelectAll;
    public final StkTextView tvAppSend;
    public final TextView emptyView;

    public ActivityAppBinding(DataBindingComponent _bindingComponent, View _root, ImageView ivAppBack, StkRecycleView rvAppList, TextView tvAppSelectAll, StkTextView tvAppSend, TextView emptyView) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        // Fields are assigned only here, so a binding's views never change after construction.
        // Callers reach the views directly through these fields.
        this.ivAppBack = ivAppBack;
        this.rvAppList = rvAppList;
        this.tvAppSelectAll = tvAppSelectAll;
        this.tvAppSend = tvAppSend;
        this.emptyView = emptyView;
    }
}
