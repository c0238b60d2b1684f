/*
 * Passes its binding component, root and local field count straight to ActivityFileScanQrBinding.
 * It binds no variables and observes no fields. invalidateAll sets bit 0 and requests a rebind,
 * and executeBindings clears that bit. hasPendingBindings reports whether a cleared pass is still
 * outstanding.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;

public class ActivityFileScanQrBindingImpl extends ActivityFileScanQrBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Gives the four tagged ids slots 1 to 4 after the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.previewView, 1);
        sViewsWithIds.put(R.id.viewfinderView, 2);
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.ivTorch, 4);
    }

    public ActivityFileScanQrBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        // All three arguments go to the parent unchanged. No rebind is requested here.
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets the only dirty bit before requestRebind schedules the pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // No variables are declared, so every id is reported as set and the value is dropped.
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
     * Default 0: hasPendingBindings is false until invalidateAll first runs.
     */
    public long mDirtyFlags;
}
