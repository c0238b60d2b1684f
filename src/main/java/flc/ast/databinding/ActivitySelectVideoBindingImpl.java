/*
 * Concrete binding for ActivitySelectVideoBinding, built around one dirty flag. invalidateAll sets
 * the flag and requests a rebind, executeBindings clears it, and hasPendingBindings reports
 * whether it is set. No variables or observed fields exist, so a rebind changes no view.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import stark.common.basic.view.container.StkRecycleView;

public class ActivitySelectVideoBindingImpl extends ActivitySelectVideoBinding  {

    // view ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Zero means nothing is pending, and 0x1 is the only value invalidateAll writes; the three
     * methods below access it inside synchronized(this).
     */
    public long mDirtyFlags;

    static {
        // Each id gets a distinct slot from 1 to 4 in put order; a second put for the same id
        // would replace the earlier slot.
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.tvConfirm, 2);
        sViewsWithIds.put(R.id.rvMain, 3);
        sViewsWithIds.put(R.id.tvEmpty, 4);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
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
                // Example: after this call hasPendingBindings returns true until executeBindings
                // resets the flag to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    public ActivitySelectVideoBindingImpl(DataBindingComponent bindingComponent, View root, ImageView imageView,
            StkRecycleView recycleView, TextView firstTextView, TextView secondTextView) {
        // Arguments go positionally to ivBack, rvMain, tvConfirm and tvEmpty, so reordering the
        // parameters would swap which view each field holds.
        super(bindingComponent, root, imageView, recycleView, firstTextView, secondTextView);
    }
}
