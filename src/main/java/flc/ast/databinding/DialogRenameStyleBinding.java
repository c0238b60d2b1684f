/*
 * Holds the root view and three child views of a dialog layout as final fields: an EditText and
 * two image views, assigned in constructor order.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DialogRenameStyleBinding extends ViewDataBinding {

  public final EditText etName;
  public final ImageView cancelView;
  public final ImageView confirmView;

  public DialogRenameStyleBinding(DataBindingComponent _bindingComponent, View _root,
      EditText etName, ImageView cancelView, ImageView confirmView) {
    // The 0 tells the base class that this binding observes no fields.
    super((Object) _bindingComponent, _root, 0);
    this.etName = etName;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
  }
}
