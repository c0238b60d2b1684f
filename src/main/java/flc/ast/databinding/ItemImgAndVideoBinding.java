package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of layout item_img_and_video. Aliases name the same view as the field before them.
 */
public abstract class ItemImgAndVideoBinding extends ViewDataBinding {
    public final TextView tvImgTitle;
    public final ImageView ivImgSelect;
    public final RecyclerView rvImgList;

    public ItemImgAndVideoBinding(DataBindingComponent _bindingComponent, View _root, TextView tvImgTitle, ImageView ivImgSelect, RecyclerView rvImgList) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.tvImgTitle = tvImgTitle;
        this.ivImgSelect = ivImgSelect;
        this.rvImgList = rvImgList;
    }
}
