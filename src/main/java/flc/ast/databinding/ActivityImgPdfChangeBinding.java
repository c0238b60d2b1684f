/*
 * Exposes five layout views as fields, plus two more names for one of them.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaygoo.widget.RangeSeekBar;

/**
 * Views of layout activity_img_pdf_change.
 */
public abstract class ActivityImgPdfChangeBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final LinearLayout llSave;
    public final LinearLayout doneView;
    public final LinearLayout completeView;
    /**
     * The range slider comes from the jaygoo RangeSeekBar widget library rather than the platform.
     */
    public final RangeSeekBar seekBar;
    public final TextView tvSave;
    public final TextView tvPreview;

    public ActivityImgPdfChangeBinding(DataBindingComponent _bindingComponent, View _root, ImageView ivBack, LinearLayout llSave, RangeSeekBar seekBar, TextView tvSave, TextView tvPreview) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.ivBack = ivBack;
        this.llSave = llSave;
        // doneView and completeView are not separate views: both refer to llSave. Showing, hiding
        // or changing any of the three names affects the same save row.
        this.doneView = llSave;
        this.completeView = llSave;
        this.seekBar = seekBar;
        this.tvSave = tvSave;
        this.tvPreview = tvPreview;
    }
}
