/*
 * Holds the root view and four child views of one layout as public final fields (a back image, a
 * StkRecycleView list, a confirm text and an empty-state text), so callers reach each view
 * directly without a lookup.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkRecycleView;

public abstract class ActivitySelectVideoBinding extends ViewDataBinding {

  public final ImageView ivBack;
  public final StkRecycleView rvMain;
  public final TextView tvConfirm;
  public final TextView tvEmpty;

  public ActivitySelectVideoBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView ivBack, StkRecycleView rvMain, TextView tvConfirm,
      TextView tvEmpty) {
    // Passing 0 as the last argument tells ViewDataBinding that this binding observes no fields.
    super((Object) _bindingComponent, _root, 0);
    this.ivBack = ivBack;
    this.rvMain = rvMain;
    this.tvConfirm = tvConfirm;
    this.tvEmpty = tvEmpty;
  }
}
