/*
 * Holds the three views of the QR send screen: the back button, the QR code image and the device
 * name text.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout activity_file_send_show_qr.
 */
public abstract class ActivityFileSendShowQrBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final ImageView ivQrCode;
    public final TextView tvDeviceName;

    /**
     * The binding declares no variables, so the QR image and the name can only be set from outside
     * through these fields.
     */
    public ActivityFileSendShowQrBinding(DataBindingComponent _bindingComponent, View _root, ImageView ivBack, ImageView ivQrCode, TextView tvDeviceName) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.ivBack = ivBack;
        this.ivQrCode = ivQrCode;
        this.tvDeviceName = tvDeviceName;
    }
}
