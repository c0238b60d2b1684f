/*
 * Forwards three views that the caller has already found to ActivityFileSendShowQrBinding, in the
 * parent's order. There are no variables or observed fields, so setVariable accepts any id and
 * onFieldChange never reports a change. invalidateAll sets bit 0 and requests a rebind, and
 * executeBindings clears it.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public class ActivityFileSendShowQrBindingImpl extends ActivityFileSendShowQrBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Gives the three tagged ids slots 1 to 3 after the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.ivQrCode, 3);
    }

    public ActivityFileSendShowQrBindingImpl(DataBindingComponent bindingComponent, View root, ImageView imageView,
            ImageView imageView1, TextView textView) {
        // The three views pass through unchanged. No rebind is requested and the root is not
        // tagged.
        super(bindingComponent, root, imageView, imageView1, textView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means a rebind was requested but executeBindings has not yet cleared
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Default 0: nothing is pending until the first invalidateAll.
     */
    public long mDirtyFlags;
}
