/*
 * Holds the privacy folder screen's views as public final fields: two add buttons, a back button,
 * the empty-state layout and the file list.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkRecycleView;

/**
 * Views of layout activity_privacy_folder.
 */
public abstract class ActivityPrivacyFolderBinding extends ViewDataBinding {
    /**
     * ivAdd and ivAddFile are distinct ImageViews, each with its own argument.
     */
    public final ImageView ivAdd;
    public final ImageView ivAddFile;
    public final ImageView ivBack;
    public final LinearLayout llEmpty;
    public final StkRecycleView rvFile;

    /**
     * The three ImageView arguments come first and share a type, so a swapped order would still
     * compile and would bind the wrong button.
     */
    public ActivityPrivacyFolderBinding(DataBindingComponent _bindingComponent, View _root, ImageView ivAdd, ImageView ivAddFile, ImageView ivBack, LinearLayout llEmpty, StkRecycleView rvFile) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.ivAdd = ivAdd;
        this.ivAddFile = ivAddFile;
        this.ivBack = ivBack;
        this.llEmpty = llEmpty;
        this.rvFile = rvFile;
    }
}
