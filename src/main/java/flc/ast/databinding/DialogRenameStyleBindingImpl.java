/*
 * Concrete binding for DialogRenameStyleBinding that forwards an EditText and two image views to
 * its superclass and maps three view ids to slots 1 to 3. One dirty flag tracks pending rebinds:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports it, each under the instance lock.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

public class DialogRenameStyleBindingImpl extends DialogRenameStyleBinding  {

    // view ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * 0 when clean; invalidateAll writes 0x1.
     */
    public long mDirtyFlags;

    static {
        // Slots match the constructor order here: etName 1, cancelView 2, confirmView 3.
        sViewsWithIds.put(R.id.etName, 1);
        sViewsWithIds.put(R.id.cancelView, 2);
        sViewsWithIds.put(R.id.confirmView, 3);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No bound expressions exist, so the flag reset is the only work.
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
                // Set while holding the lock; requestRebind runs after the lock is released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the superclass was given 0 observed fields.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Returns true for any variableId and stores nothing.
            return variableSet;
    }

    public DialogRenameStyleBindingImpl(DataBindingComponent bindingComponent, View root, EditText editText,
            ImageView imageView, ImageView secondImageView) {
        // editText fills etName, imageView fills cancelView and secondImageView fills confirmView,
        // by position.
        super(bindingComponent, root, editText, imageView, secondImageView);
    }
}
