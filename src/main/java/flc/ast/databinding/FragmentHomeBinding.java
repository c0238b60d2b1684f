/*
 * Gives the home tab's code direct references to its title views and three action TextViews,
 * stored once in final fields; FragmentHomeBindingImpl supplies the rebinding lifecycle.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the home tab's title and its send, receive and records buttons.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  public final LinearLayout titleLayout;

  public final TextView titleText;

  public final TextView sendView;

  public final TextView receiveView;

  public final TextView recordView;

  /**
   * sendView, receiveView and recordView are all TextView, so argument order alone decides which
   * field gets which view.
   */
  public FragmentHomeBinding(DataBindingComponent _bindingComponent, View _root, LinearLayout titleLayout,
      TextView titleText, TextView sendView, TextView receiveView, TextView recordView) {
    super((Object) _bindingComponent, _root, 0);
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.sendView = sendView;
    this.receiveView = receiveView;
    this.recordView = recordView;
  }
}
