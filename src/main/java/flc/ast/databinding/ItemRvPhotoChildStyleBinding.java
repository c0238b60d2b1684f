package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout item_rv_photo_child_style. Aliases name the same view as the field before them.
 */
public abstract class ItemRvPhotoChildStyleBinding extends ViewDataBinding {
    public final ImageView ivPhoto;
    public final TextView tvPosition;
    public final ImageView imgRemove;

    public ItemRvPhotoChildStyleBinding(DataBindingComponent _bindingComponent, View _root, ImageView ivPhoto, TextView tvPosition, ImageView imgRemove) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.ivPhoto = ivPhoto;
        this.tvPosition = tvPosition;
        this.imgRemove = imgRemove;
    }
}
