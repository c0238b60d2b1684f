/*
 * Holds the root view and four text views of a dialog layout as final fields, assigned in the
 * constructor in the order date, path, name, size.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DialogInfoStyleBinding extends ViewDataBinding {

  public final TextView tvDate;
  public final TextView tvPath;
  public final TextView tvName;
  public final TextView tvSize;

  public DialogInfoStyleBinding(DataBindingComponent _bindingComponent, View _root,
      TextView tvDate, TextView tvPath, TextView tvName,
      TextView tvSize) {
    // 0 observed fields, so this binding never reacts to data changes.
    super((Object) _bindingComponent, _root, 0);
    this.tvDate = tvDate;
    this.tvPath = tvPath;
    this.tvName = tvName;
    this.tvSize = tvSize;
  }
}
