/*
 * Abstract binding with no view fields that hands the binding component, root view and
 * observed-field count straight to ViewDataBinding.
 */
package flc.ast.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DialogSendStyleBinding extends ViewDataBinding {

  public DialogSendStyleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
