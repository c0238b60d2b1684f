/*
 * Concrete binding for DialogFormatStyleBinding that forwards two image views and a StkRecycleView
 * to the superclass and maps three view ids to slots 1 to 3. A dirty flag marks pending rebinds:
 * invalidateAll sets it and calls requestRebind, executeBindings clears it, and hasPendingBindings
 * reports it, each under the instance lock.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import stark.common.basic.view.container.StkRecycleView;

public class DialogFormatStyleBindingImpl extends DialogFormatStyleBinding  {

    // view ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Nonzero means pending; invalidateAll writes 0x1.
     */
    public long mDirtyFlags;

    static {
        // rvMain is slot 1 here but the last constructor argument, so slot order and field order
        // differ.
        sViewsWithIds.put(R.id.rvMain, 1);
        sViewsWithIds.put(R.id.cancelView, 2);
        sViewsWithIds.put(R.id.confirmView, 3);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With nothing bound, clearing the flag is all a rebind does.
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
                // Set under the lock; requestRebind is then called with the lock released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no fields were registered.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Every variableId is reported as set, and the value is not kept.
            return variableSet;
    }

    public DialogFormatStyleBindingImpl(DataBindingComponent bindingComponent, View root, ImageView imageView,
            ImageView secondImageView, StkRecycleView recycleView) {
        // imageView fills cancelView, secondImageView fills confirmView and recycleView fills
        // rvMain, by position.
        super(bindingComponent, root, imageView, secondImageView, recycleView);
    }
}
