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
 * Views of layout fragment_transfer. Aliases name the same view as the field before them.
 */
public abstract class FragmentTransferBinding extends ViewDataBinding {
    public final ImageView imageView1;
    public final ImageView pdf2ImgView;
    public final ImageView imageView2;
    public final ImageView photoView;
    public final ImageView imageView3;
    public final ImageView videoView;
    public final StkRelativeLayout stkRelativeLayout1;
    public final StkRelativeLayout firstStatView;
    public final StkRelativeLayout stkRelativeLayout2;
    public final StkRelativeLayout secondStatView;
    public final RelativeLayout relativeLayout;
    public final RelativeLayout titleLayout;
    public final StkRecycleView recycleView;
    public final StkRecycleView recordList;
    public final TextView textView1;
    public final TextView titleText;
    public final TextView textView2;
    public final TextView emptyView;

    public FragmentTransferBinding(DataBindingComponent _bindingComponent, View _root, ImageView imageView1, ImageView imageView2, ImageView imageView3, StkRelativeLayout stkRelativeLayout1, StkRelativeLayout stkRelativeLayout2, RelativeLayout relativeLayout, StkRecycleView recycleView, TextView textView1, TextView textView2) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.imageView1 = imageView1;
        this.pdf2ImgView = imageView1;
        this.imageView2 = imageView2;
        this.photoView = imageView2;
        this.imageView3 = imageView3;
        this.videoView = imageView3;
        this.stkRelativeLayout1 = stkRelativeLayout1;
        this.firstStatView = stkRelativeLayout1;
        this.stkRelativeLayout2 = stkRelativeLayout2;
        this.secondStatView = stkRelativeLayout2;
        this.relativeLayout = relativeLayout;
        this.titleLayout = relativeLayout;
        this.recycleView = recycleView;
        this.recordList = recycleView;
        this.textView1 = textView1;
        this.titleText = textView1;
        this.textView2 = textView2;
        this.emptyView = textView2;
    }
}
