/*
 * Declares the four view references that the binding exposes: an image view, a Lottie animation
 * view, a range seek bar and a text view. Each is assigned once in the constructor.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jaygoo.widget.RangeSeekBar;

public abstract class ActivityFileSendBinding extends ViewDataBinding {
  public final LottieAnimationView animationView;

  public final ImageView firstImageView;

  public final RangeSeekBar seekBar;

  public final TextView textView;

  public ActivityFileSendBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView firstImageView, LottieAnimationView animationView, RangeSeekBar seekBar, TextView textView) {
    // Zero local fields are passed, so no observable objects are watched for changes.
    super((Object) _bindingComponent, _root, 0);
    this.firstImageView = firstImageView;
    this.animationView = animationView;
    this.seekBar = seekBar;
    this.textView = textView;
  }
}
