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
 * Views of layout activity_audio_manager. Aliases name the same view as the field before them.
 */
public abstract class ActivityAudioManagerBinding extends ViewDataBinding {
    public final FrameLayout a;
    public final FrameLayout tvAudioDeleteTipAudio;
    public final ImageView b;
    public final ImageView ivAudioBack;
    public final ImageView c;
    public final ImageView tvAudioCancel;
    public final RelativeLayout d;
    public final RelativeLayout llAudioClickManager;
    public final RelativeLayout e;
    public final RelativeLayout llAudioNoClickManager;
    public final StkRecycleView f;
    public final StkRecycleView rvAudioList;
    public final TextView g;
    public final TextView tvAudioSelectAll;
    public final StkTextView h;
    public final StkTextView tvAudioDeleteAudio;
    public final TextView i;
    public final TextView tvAudioManager;
    public final TextView j;
    public final TextView emptyView;

    public ActivityAudioManagerBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout a, ImageView b, ImageView c, RelativeLayout d, RelativeLayout e, StkRecycleView f, TextView g, StkTextView h, TextView i, TextView j) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.a = a;
        this.tvAudioDeleteTipAudio = a;
        this.b = b;
        this.ivAudioBack = b;
        this.c = c;
        this.tvAudioCancel = c;
        this.d = d;
        this.llAudioClickManager = d;
        this.e = e;
        this.llAudioNoClickManager = e;
        this.f = f;
        this.rvAudioList = f;
        this.g = g;
        this.tvAudioSelectAll = g;
        this.h = h;
        this.tvAudioDeleteAudio = h;
        this.i = i;
        this.tvAudioManager = i;
        this.j = j;
        this.emptyView = j;
    }
}
