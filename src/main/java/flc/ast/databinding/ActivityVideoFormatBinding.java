package flc.ast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkRelativeLayout;

/**
 * Views of layout activity_video_format. Aliases name the same view as the field before them.
 */
public abstract class ActivityVideoFormatBinding extends ViewDataBinding {
    public final EditText a;
    public final ImageView b;
    public final ImageView c;
    public final ImageView d;
    public final StkRelativeLayout e;
    public final TextView f;
    public final TextView g;
    public final TextView h;
    public final TextView tvFormat;
    public final TextView i;
    public final TextView j;
    public final TextView convertButton;
    public final TextView k;
    public final View l;
    public final VideoView m;

    public ActivityVideoFormatBinding(DataBindingComponent _bindingComponent, View _root, EditText a, ImageView b, ImageView c, ImageView d, StkRelativeLayout e, TextView f, TextView g, TextView h, TextView i, TextView j, TextView k, View l, VideoView m) {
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
        this.tvFormat = h;
        this.i = i;
        this.j = j;
        this.convertButton = j;
        this.k = k;
        this.l = l;
        this.m = m;
    }
}
