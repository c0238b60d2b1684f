package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for four text views. The Impl subclass supplies the binding lifecycle.
 */
public abstract class DialogInfoStyleBinding extends ViewDataBinding {

  public final TextView firstTextView;
  public final TextView secondTextView;
  public final TextView thirdTextView;
  public final TextView fourthTextView;

  public DialogInfoStyleBinding(DataBindingComponent _bindingComponent, View _root,
      TextView firstTextView, TextView secondTextView, TextView thirdTextView,
      TextView fourthTextView) {
    // A local field count of 0 means no observable is watched, so field-change callbacks never
    // fire.
    super((Object) _bindingComponent, _root, 0);
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
  }
}
