package flc.ast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkLinearLayout;

/**
 * Views of layout activity_set_secure_question. Aliases name the same view as the field before them.
 */
public abstract class ActivitySetSecureQuestionBinding extends ViewDataBinding {
    public final EditText a;
    public final ImageView b;
    public final ImageView c;
    public final TextView d;
    public final StkLinearLayout e;
    public final EditText f;
    public final EditText tvQuestion;
    public final TextView g;

    public ActivitySetSecureQuestionBinding(DataBindingComponent _bindingComponent, View _root, EditText a, ImageView b, ImageView c, TextView d, StkLinearLayout e, EditText f, TextView g) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.tvQuestion = f;
        this.g = g;
    }
}
