/*
 * Binding for a send-style dialog layout that holds a static table of view ids to binding indices
 * and one dirty flag. invalidateAll sets the flag and asks for a rebind, hasPendingBindings
 * reports it, and executeBindings clears it without touching any view, because the class binds no
 * variables.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;

public class DialogSendStyleBindingImpl extends DialogSendStyleBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // view ids of the layout mapped to their binding indices
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.videoFolderView, 2);
        sViewsWithIds.put(R.id.sendAppView, 3);
        sViewsWithIds.put(R.id.sendContactsView, 4);
        sViewsWithIds.put(R.id.sendCloseView, 5);
    }

    public DialogSendStyleBindingImpl(Object bindingComponent, View root, int numBindings) {
        super(bindingComponent, root, numBindings);
    }

    @Override
    public final void invalidateAll() {
        // The flag is written under this object's lock so that hasPendingBindings and
        // executeBindings on other threads see the new value.
        synchronized (this) {
                    mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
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
        // Clearing the flag is the only work done here; after it, hasPendingBindings returns false
        // until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
