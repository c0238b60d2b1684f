/*
 * Exposes eight layout views as fields, plus one extra name: recycleView refers to the same list
 * as rvPhoto.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkRecycleView;

/**
 * Views of layout activity_select_photo.
 */
public abstract class ActivitySelectPhotoBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final LinearLayout llSelected;
    public final StkRecycleView rvSelected;
    public final StkRecycleView rvPhoto;
    /**
     * This is not a third list. Setting an adapter or layout manager through recycleView or
     * rvPhoto affects the one view.
     */
    public final StkRecycleView recycleView;
    public final TextView tvConfirm;
    public final TextView tvSelectedCount;
    public final TextView emptyView;

    /**
     * rvSelected and rvPhoto share a type and sit next to each other, so swapping them would
     * compile and would bind each list in the other's place.
     */
    public ActivitySelectPhotoBinding(DataBindingComponent _bindingComponent, View _root, ImageView ivBack, LinearLayout llSelected, StkRecycleView rvSelected, StkRecycleView rvPhoto, TextView tvConfirm, TextView tvSelectedCount, TextView emptyView) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.ivBack = ivBack;
        this.llSelected = llSelected;
        this.rvSelected = rvSelected;
        this.rvPhoto = rvPhoto;
        this.recycleView = rvPhoto;
        this.tvConfirm = tvConfirm;
        this.tvSelectedCount = tvSelectedCount;
        this.emptyView = emptyView;
    }
}
