/*
 * Concrete binding for DialogCompressStyleBinding that forwards a RangeSeekBar and two text views
 * to the superclass and maps three view ids to slots 1 to 3. One dirty flag drives rebinding:
 * invalidateAll sets it and calls requestRebind, executeBindings clears it, and hasPendingBindings
 * reports it, each synchronized on the instance.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.jaygoo.widget.RangeSeekBar;

public class DialogCompressStyleBindingImpl extends DialogCompressStyleBinding  {

    // view ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * 0 means clean; 0x1 is written by invalidateAll.
     */
    public long mDirtyFlags;

    static {
        // Slot order differs from field order: tvHint is slot 1 and seekBar slot 2, while the
        // constructor takes seekBar first.
        sViewsWithIds.put(R.id.tvHint, 1);
        sViewsWithIds.put(R.id.seekBar, 2);
        sViewsWithIds.put(R.id.tvPercent, 3);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No expressions exist, so a rebind only resets the flag.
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
        // Always false, since the superclass was given 0 observed fields.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Every variableId returns true, and no value is stored.
            return variableSet;
    }

    public DialogCompressStyleBindingImpl(DataBindingComponent bindingComponent, View root, RangeSeekBar seekBar,
            TextView firstTextView, TextView secondTextView) {
        // firstTextView lands in tvHint and secondTextView in tvPercent, because arguments go on
        // by position.
        super(bindingComponent, root, seekBar, firstTextView, secondTextView);
    }
}
