/*
 * Concrete binding for ActivitySendContactsBinding. A static map assigns six view ids to slots 1
 * to 6, and a dirty flag tracks pending rebinds. invalidateAll sets the flag and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reads it, each under the instance
 * lock.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import stark.common.basic.view.StkTextView;
import stark.common.basic.view.container.StkRecycleView;

public class ActivitySendContactsBindingImpl extends ActivitySendContactsBinding  {

    // view ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Nonzero means a rebind is pending; 0x1 is the only value invalidateAll writes here.
     */
    public long mDirtyFlags;

    static {
        // Slot numbers 1 to 6 follow the order of these puts, so R.id.rvContacts maps to 4 and
        // R.id.tvDelete to 6.
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.ivManager, 3);
        sViewsWithIds.put(R.id.rvContacts, 4);
        sViewsWithIds.put(R.id.tvEmpty, 5);
        sViewsWithIds.put(R.id.tvDelete, 6);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the whole rebind: no expressions exist to evaluate, so the views
            // keep their current state.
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
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false reports that no field change needs a rebind; none are registered, since
        // the base was built with a field count of 0.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for every variableId and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    public ActivitySendContactsBindingImpl(DataBindingComponent bindingComponent, View root, ImageView imageView,
            StkRecycleView recycleView, StkTextView textView, TextView secondTextView) {
        // Arguments map in order to ivBack, rvContacts, button and tvEmpty.
        super(bindingComponent, root, imageView, recycleView, textView, secondTextView);
    }
}
