package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.StkTextView;
import stark.common.basic.view.container.StkRecycleView;

/**
 * Views of layout activity_send_img. Aliases name the same view as the field before them.
 */
public abstract class ActivitySendImgBinding extends ViewDataBinding {
    public final FrameLayout a;
    public final ImageView b;
    public final ImageView c;
    public final RelativeLayout d;
    public final RelativeLayout e;
    public final StkRecycleView f;
    public final TextView g;
    public final StkTextView h;
    public final TextView i;
    public final TextView j;
    public final TextView k;
    public final TextView l;

    public ActivitySendImgBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout a, ImageView b, ImageView c, RelativeLayout d, RelativeLayout e, StkRecycleView f, TextView g, StkTextView h, TextView i, TextView j, TextView k, TextView l) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
    }
}
