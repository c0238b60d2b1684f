package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout item_rv_choose_album_style. Aliases name the same view as the field before them.
 */
public abstract class ItemRvChooseAlbumStyleBinding extends ViewDataBinding {
    public final ImageView ivChooseAlbum;
    public final ImageView ivChooseIsSelect;
    public final TextView tvChooseDuration;

    public ItemRvChooseAlbumStyleBinding(DataBindingComponent _bindingComponent, View _root, ImageView ivChooseAlbum, ImageView ivChooseIsSelect, TextView tvChooseDuration) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.ivChooseAlbum = ivChooseAlbum;
        this.ivChooseIsSelect = ivChooseIsSelect;
        this.tvChooseDuration = tvChooseDuration;
    }
}
