/*
 * Keeps the folder tab's views in final fields set once by the constructor: a CircularProgressView
 * with its storage and percent texts, two FrameLayouts, a title row, per-type count texts, and
 * four TextViews named after media kinds. The abstract class leaves binding work to a subclass.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.CircularProgressView;

/**
 * Views of layout fragment_folder.
 */
public abstract class FragmentFolderBinding extends ViewDataBinding {
    public final CircularProgressView storageProgress;
    public final FrameLayout passwordView;
    public final FrameLayout compressView;
    public final LinearLayout titleLayout;
    public final TextView storageText;
    public final TextView percentText;
    public final TextView titleText;
    public final TextView photoCountText;
    public final TextView videoCountText;
    public final TextView audioCountText;
    /**
     * A TextView, not an ImageView, despite its name; audioView, videoView and fileView below are
     * TextViews as well.
     */
    public final TextView imageView;
    public final TextView docCountText;
    public final TextView audioView;
    public final TextView videoView;
    public final TextView fileView;

    /**
     * All eleven parameters after titleLayout are TextView, and passwordView and compressView are
     * both FrameLayout, so only position ties each view to its field; a shuffled call compiles
     * silently.
     */
    public FragmentFolderBinding(DataBindingComponent _bindingComponent, View _root, CircularProgressView storageProgress, FrameLayout passwordView, FrameLayout compressView, LinearLayout titleLayout, TextView storageText, TextView percentText, TextView titleText, TextView photoCountText, TextView videoCountText, TextView audioCountText, TextView imageView, TextView docCountText, TextView audioView, TextView videoView, TextView fileView) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.storageProgress = storageProgress;
        this.passwordView = passwordView;
        this.compressView = compressView;
        this.titleLayout = titleLayout;
        this.storageText = storageText;
        this.percentText = percentText;
        this.titleText = titleText;
        this.photoCountText = photoCountText;
        this.videoCountText = videoCountText;
        this.audioCountText = audioCountText;
        this.imageView = imageView;
        this.docCountText = docCountText;
        this.audioView = audioView;
        this.videoView = videoView;
        this.fileView = fileView;
    }
}
