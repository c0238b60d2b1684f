/*
 * Holds the views that FileManagerActivity drives: the normal and manage title bars it switches
 * between, the tip strip shown in manage mode, the document list, and the select-all and delete
 * labels it rewrites with counts.
 */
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
 * Views of layout activity_file_manager.
 */
public abstract class ActivityFileManagerBinding extends ViewDataBinding {
    public final FrameLayout flTip;
    public final ImageView ivBack;
    /**
     * In manage mode ivCancel leads to cancelManager, while ivBack leaves the screen.
     */
    public final ImageView ivCancel;
    public final RelativeLayout manageBar;
    public final RelativeLayout normalBar;
    public final StkRecycleView rvMain;
    public final TextView tvSelectAll;
    /**
     * While in manage mode its text is replaced by the delete_count string plus the number of
     * selected paths.
     */
    public final StkTextView tvDelete;
    /**
     * The activity registers itself as the click listener for this view.
     */
    public final TextView tvManager;
    public final TextView emptyView;

    /**
     * Several neighbouring arguments share a type, so the caller must follow this order exactly; a
     * swap would compile and would bind the wrong view.
     */
    public ActivityFileManagerBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout flTip, ImageView ivBack, ImageView ivCancel, RelativeLayout manageBar, RelativeLayout normalBar, StkRecycleView rvMain, TextView tvSelectAll, StkTextView tvDelete, TextView tvManager, TextView emptyView) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.flTip = flTip;
        this.ivBack = ivBack;
        this.ivCancel = ivCancel;
        this.manageBar = manageBar;
        this.normalBar = normalBar;
        this.rvMain = rvMain;
        this.tvSelectAll = tvSelectAll;
        this.tvDelete = tvDelete;
        this.tvManager = tvManager;
        this.emptyView = emptyView;
    }
}
