/*
 * Holds the ten views of the audio manager layout as public final fields assigned once in the
 * constructor. Field names keep the layout ids even where the prefix does not match the type.
 */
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
 * Views of layout activity_audio_manager.
 */
public abstract class ActivityAudioManagerBinding extends ViewDataBinding {
    /**
     * This field is a FrameLayout, not a text view, despite its tv prefix.
     */
    public final FrameLayout tvAudioDeleteTipAudio;
    public final ImageView ivAudioBack;
    /**
     * This field is an ImageView despite its tv prefix, so code using it must treat it as an image
     * and not as text.
     */
    public final ImageView tvAudioCancel;
    public final RelativeLayout llAudioClickManager;
    public final RelativeLayout llAudioNoClickManager;
    public final StkRecycleView rvAudioList;
    public final TextView tvAudioSelectAll;
    public final StkTextView tvAudioDeleteAudio;
    public final TextView tvAudioManager;
    public final TextView emptyView;

    /**
     * Each argument maps onto the field of the same name. Several neighbouring arguments share a
     * type, so a swapped order would still compile and would bind the wrong view.
     */
    public ActivityAudioManagerBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout tvAudioDeleteTipAudio, ImageView ivAudioBack, ImageView tvAudioCancel, RelativeLayout llAudioClickManager, RelativeLayout llAudioNoClickManager, StkRecycleView rvAudioList, TextView tvAudioSelectAll, StkTextView tvAudioDeleteAudio, TextView tvAudioManager, TextView emptyView) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.tvAudioDeleteTipAudio = tvAudioDeleteTipAudio;
        this.ivAudioBack = ivAudioBack;
        this.tvAudioCancel = tvAudioCancel;
        this.llAudioClickManager = llAudioClickManager;
        this.llAudioNoClickManager = llAudioNoClickManager;
        this.rvAudioList = rvAudioList;
        this.tvAudioSelectAll = tvAudioSelectAll;
        this.tvAudioDeleteAudio = tvAudioDeleteAudio;
        this.tvAudioManager = tvAudioManager;
        this.emptyView = emptyView;
    }
}
