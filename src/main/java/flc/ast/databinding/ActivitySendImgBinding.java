/*
 * Holds the twelve views of the send-image screen as public final fields. Each field comes from
 * its own constructor argument.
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
 * Views of layout activity_send_img.
 */
public abstract class ActivitySendImgBinding extends ViewDataBinding {
    public final FrameLayout flTip;
    public final ImageView ivBack;
    public final ImageView ivCancel;
    public final RelativeLayout rlManageMedia;
    public final RelativeLayout titleBar;
    public final StkRecycleView rvMain;
    /**
     * ivManager is a TextView despite its iv prefix.
     */
    public final TextView ivManager;
    /**
     * The delete control is a StkTextView, unlike the plain TextViews around it.
     */
    public final StkTextView tvDelete;
    /**
     * tvCancel is a text view distinct from the image ivCancel; each is bound separately.
     */
    public final TextView tvCancel;
    public final TextView tvManageTitle;
    public final TextView tvEmpty;
    public final TextView tvTitle;

    /**
     * The argument order must follow this parameter list exactly. Runs of arguments share a type,
     * such as the four trailing TextViews, so a swap would compile and would bind the wrong view.
     */
    public ActivitySendImgBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout flTip, ImageView ivBack, ImageView ivCancel, RelativeLayout rlManageMedia, RelativeLayout titleBar, StkRecycleView rvMain, TextView ivManager, StkTextView tvDelete, TextView tvCancel, TextView tvManageTitle, TextView tvEmpty, TextView tvTitle) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.flTip = flTip;
        this.ivBack = ivBack;
        this.ivCancel = ivCancel;
        this.rlManageMedia = rlManageMedia;
        this.titleBar = titleBar;
        this.rvMain = rvMain;
        this.ivManager = ivManager;
        this.tvDelete = tvDelete;
        this.tvCancel = tvCancel;
        this.tvManageTitle = tvManageTitle;
        this.tvEmpty = tvEmpty;
        this.tvTitle = tvTitle;
    }
}
