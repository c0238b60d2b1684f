/*
 * Holds the six views of the compress screen as public final fields. Each field gets its own
 * constructor argument, so no two fields name the same view.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkRecycleView;
import stark.common.basic.view.container.StkRelativeLayout;

/**
 * Views of layout activity_file_compress. Aliases name the same view as the field before them.
 */
public abstract class ActivityFileCompressBinding extends ViewDataBinding {
    public final ImageView ivMyBack;
    /**
     * tvImageCompress and tvImageDeCompress are ImageViews despite their tv prefix.
     */
    public final ImageView tvImageCompress;
    public final ImageView tvImageDeCompress;
    /**
     * ivMyTitle is a StkRelativeLayout container, not an image.
     */
    public final StkRelativeLayout ivMyTitle;
    public final StkRecycleView rvImageCompressRecord;
    /**
     * llNoVideo is a TextView, not a layout.
     */
    public final TextView llNoVideo;

    public ActivityFileCompressBinding(DataBindingComponent _bindingComponent, View _root, ImageView ivMyBack, ImageView tvImageCompress, ImageView tvImageDeCompress, StkRelativeLayout ivMyTitle, StkRecycleView rvImageCompressRecord, TextView llNoVideo) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.ivMyBack = ivMyBack;
        this.tvImageCompress = tvImageCompress;
        this.tvImageDeCompress = tvImageDeCompress;
        this.ivMyTitle = ivMyTitle;
        this.rvImageCompressRecord = rvImageCompressRecord;
        this.llNoVideo = llNoVideo;
    }
}
