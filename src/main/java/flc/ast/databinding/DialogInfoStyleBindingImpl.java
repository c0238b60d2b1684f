/*
 * Concrete binding for DialogInfoStyleBinding that forwards four text views to its superclass and
 * maps four view ids to slots 1 to 4. A dirty flag drives rebinding: invalidateAll sets it and
 * calls requestRebind, executeBindings clears it, and hasPendingBindings reports it, all
 * synchronized on the instance.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public class DialogInfoStyleBindingImpl extends DialogInfoStyleBinding  {

    // view ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * 0x1 while a rebind is pending, 0 after executeBindings.
     */
    public long mDirtyFlags;

    static {
        // The slot order is tvName, tvPath, tvSize, tvDate, while the constructor order is tvDate,
        // tvPath, tvName, tvSize; callers must follow the constructor order, not the slots.
        sViewsWithIds.put(R.id.tvName, 1);
        sViewsWithIds.put(R.id.tvPath, 2);
        sViewsWithIds.put(R.id.tvSize, 3);
        sViewsWithIds.put(R.id.tvDate, 4);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the full rebind, since no text is bound to data.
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
                // Raised inside the lock, with the rebind requested after it is released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always returns false.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Accepts every variableId without storing anything.
            return variableSet;
    }

    public DialogInfoStyleBindingImpl(DataBindingComponent bindingComponent, View root, TextView firstTextView,
            TextView secondTextView, TextView thirdTextView, TextView fourthTextView) {
        // By position, firstTextView becomes tvDate and fourthTextView becomes tvSize.
        super(bindingComponent, root, firstTextView, secondTextView, thirdTextView, fourthTextView);
    }
}
