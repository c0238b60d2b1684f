/*
 * Holds the nine views of the transfer screen: three image views, two StkRelativeLayout panels, a
 * RelativeLayout title bar with its text, a StkRecycleView of records and a text view named
 * emptyView. The class is abstract, so a concrete subclass must call the constructor. The
 * constructor hands the root to ViewDataBinding, then stores each view in its public final field.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkRecycleView;
import stark.common.basic.view.container.StkRelativeLayout;

/**
 * Views of layout fragment_transfer.
 */
public abstract class FragmentTransferBinding extends ViewDataBinding {
    /**
     * Each field is set only once, in the constructor, so callers read the views directly.
     */
    public final ImageView pdf2ImgView;
    public final ImageView photoView;
    public final ImageView videoView;
    public final StkRelativeLayout firstStatView;
    public final StkRelativeLayout secondStatView;
    public final RelativeLayout titleLayout;
    public final StkRecycleView recordList;
    public final TextView titleText;
    public final TextView emptyView;

    public FragmentTransferBinding(DataBindingComponent _bindingComponent, View _root, ImageView pdf2ImgView, ImageView photoView, ImageView videoView, StkRelativeLayout firstStatView, StkRelativeLayout secondStatView, RelativeLayout titleLayout, StkRecycleView recordList, TextView titleText, TextView emptyView) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        // Java requires the super call to come first, so the fields are stored only after the root
        // has been passed to ViewDataBinding.
        this.pdf2ImgView = pdf2ImgView;
        this.photoView = photoView;
        this.videoView = videoView;
        this.firstStatView = firstStatView;
        this.secondStatView = secondStatView;
        this.titleLayout = titleLayout;
        this.recordList = recordList;
        this.titleText = titleText;
        this.emptyView = emptyView;
    }
}
