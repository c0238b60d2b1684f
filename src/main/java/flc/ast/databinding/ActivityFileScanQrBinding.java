package flc.ast.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout activity_file_scan_qr. No view fields: the scanner base class finds its preview
 * and viewfinder by id.
 */
public abstract class ActivityFileScanQrBinding extends ViewDataBinding {

    public ActivityFileScanQrBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
