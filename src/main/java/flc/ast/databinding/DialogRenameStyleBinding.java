package flc.ast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for one edit text and two image views. The Impl subclass supplies the binding
 * lifecycle.
 */
public abstract class DialogRenameStyleBinding extends ViewDataBinding {

  public final EditText editText;
  public final ImageView imageView;
  public final ImageView secondImageView;

  public DialogRenameStyleBinding(DataBindingComponent _bindingComponent, View _root,
      EditText editText, ImageView imageView, ImageView secondImageView) {
    // Zero local fields, so no observable is ever registered.
    super((Object) _bindingComponent, _root, 0);
    this.editText = editText;
    this.imageView = imageView;
    this.secondImageView = secondImageView;
  }
}
