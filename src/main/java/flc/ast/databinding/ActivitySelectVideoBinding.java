package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkRecycleView;

/**
 * Abstract holder for this layout's four views. The Impl subclass supplies the binding lifecycle.
 */
public abstract class ActivitySelectVideoBinding extends ViewDataBinding {

  public final ImageView imageView;
  public final StkRecycleView recycleView;
  public final TextView firstTextView;
  public final TextView secondTextView;

  public ActivitySelectVideoBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView imageView, StkRecycleView recycleView, TextView firstTextView,
      TextView secondTextView) {
    // A local field count of 0 means no observable is ever watched, so field-change callbacks
    // never fire.
    super((Object) _bindingComponent, _root, 0);
    this.imageView = imageView;
    this.recycleView = recycleView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }
}
