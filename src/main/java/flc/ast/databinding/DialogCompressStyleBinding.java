/*
 * Holds the root view and three child views of a dialog layout as final fields: a RangeSeekBar and
 * two text views. The constructor stores each view in the field of the same position.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaygoo.widget.RangeSeekBar;

public abstract class DialogCompressStyleBinding extends ViewDataBinding {

  public final RangeSeekBar seekBar;
  public final TextView tvHint;
  public final TextView tvPercent;

  public DialogCompressStyleBinding(DataBindingComponent _bindingComponent, View _root,
      RangeSeekBar seekBar, TextView tvHint, TextView tvPercent) {
    // A local field count of 0 means this binding observes no fields.
    super((Object) _bindingComponent, _root, 0);
    this.seekBar = seekBar;
    this.tvHint = tvHint;
    this.tvPercent = tvPercent;
  }
}
