package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout item_rv_audio_style. Aliases name the same view as the field before them.
 */
public abstract class ItemRvAudioStyleBinding extends ViewDataBinding {
    public final CardView cvRecord;
    public final ImageView ivRecordSelect;
    public final ImageView ivRecordCover;
    public final TextView tvRecordName;
    public final TextView tvRecordSize;
    public final TextView tvRecordDate;

    public ItemRvAudioStyleBinding(DataBindingComponent _bindingComponent, View _root, CardView cvRecord, ImageView ivRecordSelect, ImageView ivRecordCover, TextView tvRecordName, TextView tvRecordSize, TextView tvRecordDate) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.cvRecord = cvRecord;
        this.ivRecordSelect = ivRecordSelect;
        this.ivRecordCover = ivRecordCover;
        this.tvRecordName = tvRecordName;
        this.tvRecordSize = tvRecordSize;
        this.tvRecordDate = tvRecordDate;
    }
}
