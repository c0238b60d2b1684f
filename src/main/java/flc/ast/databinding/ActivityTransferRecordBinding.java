package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of layout activity_transfer_record. Aliases name the same view as the field before them.
 */
public abstract class ActivityTransferRecordBinding extends ViewDataBinding {
    public final ImageView a;
    public final ImageView b;
    public final TabLayout c;
    public final ViewPager d;
    public final RelativeLayout e;
    public final RelativeLayout f;
    public final TextView g;
    public final TextView h;
    public final TextView i;

    public ActivityTransferRecordBinding(DataBindingComponent _bindingComponent, View _root, ImageView a, ImageView b, TabLayout c, ViewPager d, RelativeLayout e, RelativeLayout f, TextView g, TextView h, TextView i) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }
}
