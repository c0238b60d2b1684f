/*
 * Collects the video-format screen's views into final fields set once by the constructor: a name
 * input, several images, an ad container, a run of TextViews, a plain View and a VideoView player.
 */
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
 * Views of layout activity_video_format.
 */
public abstract class ActivityVideoFormatBinding extends ViewDataBinding {
    public final EditText etName;
    public final ImageView ivBack;
    public final ImageView ivVideoCut;
    public final ImageView ivVideoPlay;
    public final StkRelativeLayout adContainer;
    /**
     * A TextView despite its iv prefix, so it carries text rather than an image.
     */
    public final TextView ivCode;
    public final TextView tvTime;
    public final TextView tvFormat;
    public final TextView tvFrame;
    public final TextView convertButton;
    public final TextView tvResolution;
    /**
     * Held only as View, so callers must cast it to reach any widget-specific method.
     */
    public final View tvConvert;
    public final VideoView videoPlayer;

    /**
     * Six TextView parameters run in a row from ivCode to tvResolution, so their order must match
     * the field order exactly; a swap compiles but sends text to the wrong view.
     */
    public ActivityVideoFormatBinding(DataBindingComponent _bindingComponent, View _root, EditText etName, ImageView ivBack, ImageView ivVideoCut, ImageView ivVideoPlay, StkRelativeLayout adContainer, TextView ivCode, TextView tvTime, TextView tvFormat, TextView tvFrame, TextView convertButton, TextView tvResolution, View tvConvert, VideoView videoPlayer) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.etName = etName;
        this.ivBack = ivBack;
        this.ivVideoCut = ivVideoCut;
        this.ivVideoPlay = ivVideoPlay;
        this.adContainer = adContainer;
        this.ivCode = ivCode;
        this.tvTime = tvTime;
        this.tvFormat = tvFormat;
        this.tvFrame = tvFrame;
        this.convertButton = convertButton;
        this.tvResolution = tvResolution;
        this.tvConvert = tvConvert;
        this.videoPlayer = videoPlayer;
    }
}
