package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkRecycleView;

/**
 * Views of layout activity_select_photo. Aliases name the same view as the field before them.
 */
public abstract class ActivitySelectPhotoBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final ImageView ivBack;
    public final LinearLayout linearLayout;
    public final LinearLayout llSelected;
    public final StkRecycleView rvSelected;
    public final StkRecycleView rvPhoto;
    public final StkRecycleView recycleView;
    public final TextView text;
    public final TextView tvConfirm;
    public final TextView text1;
    public final TextView tvSelectedCount;
    public final TextView textView;
    public final TextView emptyView;

    public ActivitySelectPhotoBinding(DataBindingComponent _bindingComponent, View _root, ImageView imageView, LinearLayout linearLayout, StkRecycleView rvSelected, StkRecycleView rvPhoto, TextView text, TextView text1, TextView textView) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.imageView = imageView;
        this.ivBack = imageView;
        this.linearLayout = linearLayout;
        this.llSelected = linearLayout;
        this.rvSelected = rvSelected;
        this.rvPhoto = rvPhoto;
        this.recycleView = rvPhoto;
        this.text = text;
        this.tvConfirm = text;
        this.text1 = text1;
        this.tvSelectedCount = text1;
        this.textView = textView;
        this.emptyView = textView;
    }
}
