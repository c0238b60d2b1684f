/*
 * Concrete binding for DialogDeleteStyleBinding that forwards two image views and a text view to
 * its superclass and maps three view ids to slots 1 to 3. A dirty flag marks pending work:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports it, all under the instance lock.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public class DialogDeleteStyleBindingImpl extends DialogDeleteStyleBinding  {

    // view ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * 0x1 from invalidateAll until executeBindings writes 0.
     */
    public long mDirtyFlags;

    static {
        // Put order sets the slots: tvHint 1, cancelView 2, confirmView 3.
        sViewsWithIds.put(R.id.tvHint, 1);
        sViewsWithIds.put(R.id.cancelView, 2);
        sViewsWithIds.put(R.id.confirmView, 3);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the whole effect, since no view property depends on bound
            // data.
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
                // Raised inside the lock, and the rebind request follows after the lock is
                // released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this always declines to rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Returns true for any variableId and keeps nothing.
            return variableSet;
    }

    public DialogDeleteStyleBindingImpl(DataBindingComponent bindingComponent, View root, ImageView firstImageView,
            ImageView secondImageView, TextView textView) {
        // The images come first and the text last, in the order the superclass constructor expects
        // them.
        super(bindingComponent, root, firstImageView, secondImageView, textView);
    }
}
