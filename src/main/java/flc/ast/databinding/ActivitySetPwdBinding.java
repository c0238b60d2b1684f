package flc.ast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout activity_set_pwd. Aliases name the same view as the field before them.
 */
public abstract class ActivitySetPwdBinding extends ViewDataBinding {
    public final EditText a;
    public final EditText b;
    public final ImageView c;
    public final ImageView d;
    public final TextView e;
    public final ImageView f;
    public final TextView g;

    public ActivitySetPwdBinding(DataBindingComponent _bindingComponent, View _root, EditText a, EditText b, ImageView c, ImageView d, TextView e, ImageView f, TextView g) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
