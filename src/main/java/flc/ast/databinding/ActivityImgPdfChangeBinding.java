package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaygoo.widget.RangeSeekBar;

/**
 * Views of layout activity_img_pdf_change. Aliases name the same view as the field before them.
 */
public abstract class ActivityImgPdfChangeBinding extends ViewDataBinding {
    public final ImageView firstImageView;
    public final ImageView ivBack;
    public final LinearLayout llSave;
    public final LinearLayout doneView;
    public final LinearLayout completeView;
    public final RangeSeekBar seekBar;
    public final RangeSeekBar progressView;
    public final TextView text;
    public final TextView tvSave;
    public final TextView textView;
    public final TextView tvPreview;

    public ActivityImgPdfChangeBinding(DataBindingComponent _bindingComponent, View _root, ImageView firstImageView, LinearLayout llSave, RangeSeekBar seekBar, TextView text, TextView textView) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.firstImageView = firstImageView;
        this.ivBack = firstImageView;
        this.llSave = llSave;
        this.doneView = llSave;
        this.completeView = llSave;
        this.seekBar = seekBar;
        this.progressView = seekBar;
        this.text = text;
        this.tvSave = text;
        this.textView = textView;
        this.tvPreview = textView;
    }
}
