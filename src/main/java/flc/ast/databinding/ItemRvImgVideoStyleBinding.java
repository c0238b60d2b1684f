package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of layout item_rv_img_video_style. Aliases name the same view as the field before them.
 */
public abstract class ItemRvImgVideoStyleBinding extends ViewDataBinding {
    public final TextView tvRecordTitle;
    public final TextView tvRecordDesc;
    public final RecyclerView rvRecordChild;

    public ItemRvImgVideoStyleBinding(DataBindingComponent _bindingComponent, View _root, TextView tvRecordTitle, TextView tvRecordDesc, RecyclerView rvRecordChild) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.tvRecordTitle = tvRecordTitle;
        this.tvRecordDesc = tvRecordDesc;
        this.rvRecordChild = rvRecordChild;
    }
}
