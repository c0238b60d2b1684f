/*
 * Concrete binding for DialogClearStyleBinding that passes two image views to its superclass and
 * maps two view ids to slots 1 and 2. A dirty flag marks pending rebinds: invalidateAll sets it
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reports it, all under
 * the instance lock.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

public class DialogClearStyleBindingImpl extends DialogClearStyleBinding  {

    // view ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Holds 0x1 after invalidateAll and 0 after executeBindings.
     */
    public long mDirtyFlags;

    static {
        // cancelView takes slot 1 and confirmView slot 2, in put order.
        sViewsWithIds.put(R.id.cancelView, 1);
        sViewsWithIds.put(R.id.confirmView, 2);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing is bound to data, so clearing the flag is the only effect.
            mDirtyFlags = 0L;
        }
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
    public final void invalidateAll() {
        synchronized(this) {
                // The flag is raised under the lock, and requestRebind runs after the lock is
                // released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never asks for a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Reports success for every variableId without storing the value.
            return variableSet;
    }

    public DialogClearStyleBindingImpl(DataBindingComponent bindingComponent, View root, ImageView firstImageView,
            ImageView secondImageView) {
        // The two image views are forwarded positionally, so their order must match the superclass
        // constructor.
        super(bindingComponent, root, firstImageView, secondImageView);
    }
}
