/*
 * Holds the root view and four child views of one layout as public final fields (a back image, a
 * StkRecycleView list, a StkTextView named button and an empty-state text), so callers use them
 * without searching the view tree.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.StkTextView;
import stark.common.basic.view.container.StkRecycleView;

public abstract class ActivitySendContactsBinding extends ViewDataBinding {

  public final ImageView ivBack;
  public final StkRecycleView rvContacts;
  public final StkTextView button;
  public final TextView tvEmpty;

  public ActivitySendContactsBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView ivBack, StkRecycleView rvContacts, StkTextView button,
      TextView tvEmpty) {
    // The 0 tells the base class that this binding observes no fields, which is why the subclass
    // never reacts to field changes.
    super((Object) _bindingComponent, _root, 0);
    this.ivBack = ivBack;
    this.rvContacts = rvContacts;
    this.button = button;
    this.tvEmpty = tvEmpty;
  }
}
