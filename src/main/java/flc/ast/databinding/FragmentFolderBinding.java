package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.CircularProgressView;

/**
 * Views of layout fragment_folder. Aliases name the same view as the field before them.
 */
public abstract class FragmentFolderBinding extends ViewDataBinding {
    public final CircularProgressView progressView;
    public final CircularProgressView storageProgress;
    public final FrameLayout frameLayout1;
    public final FrameLayout passwordView;
    public final FrameLayout frameLayout2;
    public final FrameLayout compressView;
    public final LinearLayout linearLayout;
    public final LinearLayout titleLayout;
    public final TextView textView1;
    public final TextView storageText;
    public final TextView textView2;
    public final TextView percentText;
    public final TextView textView3;
    public final TextView titleText;
    public final TextView textView4;
    public final TextView photoCountText;
    public final TextView tvImageInfo;
    public final TextView textView5;
    public final TextView videoCountText;
    public final TextView tvVideoInfo;
    public final TextView textView6;
    public final TextView audioCountText;
    public final TextView tvAudioInfo;
    public final TextView textView7;
    public final TextView imageView;
    public final TextView textView8;
    public final TextView docCountText;
    public final TextView tvDocInfo;
    public final TextView textView9;
    public final TextView audioView;
    public final TextView textView10;
    public final TextView videoView;
    public final TextView textView11;
    public final TextView fileView;

    public FragmentFolderBinding(DataBindingComponent _bindingComponent, View _root, CircularProgressView progressView, FrameLayout frameLayout1, FrameLayout frameLayout2, LinearLayout linearLayout, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.progressView = progressView;
        this.storageProgress = progressView;
        this.frameLayout1 = frameLayout1;
        this.passwordView = frameLayout1;
        this.frameLayout2 = frameLayout2;
        this.compressView = frameLayout2;
        this.linearLayout = linearLayout;
        this.titleLayout = linearLayout;
        this.textView1 = textView1;
        this.storageText = textView1;
        this.textView2 = textView2;
        this.percentText = textView2;
        this.textView3 = textView3;
        this.titleText = textView3;
        this.textView4 = textView4;
        this.photoCountText = textView4;
        this.tvImageInfo = textView4;
        this.textView5 = textView5;
        this.videoCountText = textView5;
        this.tvVideoInfo = textView5;
        this.textView6 = textView6;
        this.audioCountText = textView6;
        this.tvAudioInfo = textView6;
        this.textView7 = textView7;
        this.imageView = textView7;
        this.textView8 = textView8;
        this.docCountText = textView8;
        this.tvDocInfo = textView8;
        this.textView9 = textView9;
        this.audioView = textView9;
        this.textView10 = textView10;
        this.videoView = textView10;
        this.textView11 = textView11;
        this.fileView = textView11;
    }
}
