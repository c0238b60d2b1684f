/*
 * Holds the root view and three child views of a dialog layout as final fields: two image views
 * and a StkRecycleView list, assigned in constructor order.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkRecycleView;

public abstract class DialogFormatStyleBinding extends ViewDataBinding {

  public final ImageView cancelView;
  public final ImageView confirmView;
  public final StkRecycleView rvMain;

  public DialogFormatStyleBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView cancelView, ImageView confirmView, StkRecycleView rvMain) {
    // Passing 0 tells ViewDataBinding that no fields are observed, so the subclass has nothing to
    // track.
    super((Object) _bindingComponent, _root, 0);
    this.cancelView = cancelView;
    this.confirmView = confirmView;
    this.rvMain = rvMain;
  }
}
