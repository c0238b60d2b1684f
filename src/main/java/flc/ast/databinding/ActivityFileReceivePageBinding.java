/*
 * Declares the four view references that the binding exposes: two image views, a Lottie animation
 * view and a range seek bar. The constructor sets each once, so subclasses only supply the views.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jaygoo.widget.RangeSeekBar;

public abstract class ActivityFileReceivePageBinding extends ViewDataBinding {
  public final LottieAnimationView animationView;

  public final ImageView firstImageView;

  public final ImageView secondImageView;

  public final RangeSeekBar seekBar;

  public ActivityFileReceivePageBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView firstImageView, ImageView secondImageView, LottieAnimationView animationView, RangeSeekBar seekBar) {
    // A local field count of zero means no observable objects are tracked for change callbacks.
    super((Object) _bindingComponent, _root, 0);
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.animationView = animationView;
    this.seekBar = seekBar;
  }
}
