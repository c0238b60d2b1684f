package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.StkTextView;
import stark.common.basic.view.container.StkRecycleView;

/**
 * Views of layout activity_app. Aliases name the same view as the field before them.
 */
public abstract class ActivityAppBinding extends ViewDataBinding {
    public final ImageView a;
    public final ImageView ivAppBack;
    public final StkRecycleView b;
    public final StkRecycleView rvAppList;
    public final TextView c;
    public final TextView tvAppSelectAll;
    public final StkTextView d;
    public final StkTextView tvAppSend;
    public final TextView e;
    public final TextView emptyView;

    public ActivityAppBinding(DataBindingComponent _bindingComponent, View _root, ImageView a, StkRecycleView b, TextView c, StkTextView d, TextView e) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.a = a;
        this.ivAppBack = a;
        this.b = b;
        this.rvAppList = b;
        this.c = c;
        this.tvAppSelectAll = c;
        this.d = d;
        this.tvAppSend = d;
        this.e = e;
        this.emptyView = e;
    }
}
