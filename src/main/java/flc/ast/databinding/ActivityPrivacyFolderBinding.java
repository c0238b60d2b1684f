package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkRecycleView;

/**
 * Views of layout activity_privacy_folder. Aliases name the same view as the field before them.
 */
public abstract class ActivityPrivacyFolderBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final ImageView ivAdd;
    public final ImageView imageView1;
    public final ImageView ivAddFile;
    public final ImageView imageView2;
    public final ImageView ivBack;
    public final LinearLayout linearLayout;
    public final LinearLayout llEmpty;
    public final StkRecycleView recycleView;
    public final StkRecycleView rvFile;

    public ActivityPrivacyFolderBinding(DataBindingComponent _bindingComponent, View _root, ImageView imageView, ImageView imageView1, ImageView imageView2, LinearLayout linearLayout, StkRecycleView recycleView) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.imageView = imageView;
        this.ivAdd = imageView;
        this.imageView1 = imageView1;
        this.ivAddFile = imageView1;
        this.imageView2 = imageView2;
        this.ivBack = imageView2;
        this.linearLayout = linearLayout;
        this.llEmpty = linearLayout;
        this.recycleView = recycleView;
        this.rvFile = recycleView;
    }
}
