/*
 * Pairs the page container, into which HomeActivity adds its fragments by R.id.container, with the
 * tab bar whose tabs choose among those fragments.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the home screen's page container and its bottom tab bar.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  public final FrameLayout container;

  public final TabLayout tabLayout;

  public ActivityHomeBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout container,
      TabLayout tabLayout) {
    // The cast selects the Object-typed superclass constructor, and the 0 means no observable
    // fields are tracked.
    super((Object) _bindingComponent, _root, 0);
    this.container = container;
    this.tabLayout = tabLayout;
  }
}
