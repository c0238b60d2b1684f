package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout activity_file_send_show_qr. Aliases name the same view as the field before them.
 */
public abstract class ActivityFileSendShowQrBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final ImageView ivBack;
    public final ImageView imageView1;
    public final ImageView ivQrCode;
    public final TextView textView;
    public final TextView tvDeviceName;

    public ActivityFileSendShowQrBinding(DataBindingComponent _bindingComponent, View _root, ImageView imageView, ImageView imageView1, TextView textView) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.imageView = imageView;
        this.ivBack = imageView;
        this.imageView1 = imageView1;
        this.ivQrCode = imageView1;
        this.textView = textView;
        this.tvDeviceName = textView;
    }
}
