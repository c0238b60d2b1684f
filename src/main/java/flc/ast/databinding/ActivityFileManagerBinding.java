package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.StkTextView;
import stark.common.basic.view.container.StkRecycleView;

/**
 * Views of layout activity_file_manager. Aliases name the same view as the field before them.
 */
public abstract class ActivityFileManagerBinding extends ViewDataBinding {
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final ImageView ivBack;
    public final ImageView imageView1;
    public final ImageView ivCancel;
    public final RelativeLayout relativeLayout;
    public final RelativeLayout manageBar;
    public final RelativeLayout relativeLayout1;
    public final RelativeLayout normalBar;
    public final StkRecycleView recycleView;
    public final TextView textView;
    public final TextView tvSelectAll;
    public final StkTextView stkTextView;
    public final StkTextView tvDelete;
    public final TextView textView1;
    public final TextView tvManager;
    public final TextView textView2;
    public final TextView emptyView;

    public ActivityFileManagerBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout frameLayout, ImageView imageView, ImageView imageView1, RelativeLayout relativeLayout, RelativeLayout relativeLayout1, StkRecycleView recycleView, TextView textView, StkTextView stkTextView, TextView textView1, TextView textView2) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.ivBack = imageView;
        this.imageView1 = imageView1;
        this.ivCancel = imageView1;
        this.relativeLayout = relativeLayout;
        this.manageBar = relativeLayout;
        this.relativeLayout1 = relativeLayout1;
        this.normalBar = relativeLayout1;
        this.recycleView = recycleView;
        this.textView = textView;
        this.tvSelectAll = textView;
        this.stkTextView = stkTextView;
        this.tvDelete = stkTextView;
        this.textView1 = textView1;
        this.tvManager = textView1;
        this.textView2 = textView2;
        this.emptyView = textView2;
    }
}
