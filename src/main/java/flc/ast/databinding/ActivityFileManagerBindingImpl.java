/*
 * Forwards ten views that the caller has already found to ActivityFileManagerBinding; the root is
 * not searched here. The layout declares no variables or observed fields. So setVariable accepts
 * any id, onFieldChange returns false, and executeBindings has nothing to write beyond clearing
 * mDirtyFlags. A rebind is pending only after invalidateAll sets bit 0.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import stark.common.basic.view.StkTextView;
import stark.common.basic.view.container.StkRecycleView;

public class ActivityFileManagerBindingImpl extends ActivityFileManagerBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Gives each tagged id a slot from 1 to 11, leaving slot 0 for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.ivTransferRefresh, 4);
        sViewsWithIds.put(R.id.rlManageAudio, 5);
        sViewsWithIds.put(R.id.ivCancel, 6);
        sViewsWithIds.put(R.id.ivManager, 7);
        sViewsWithIds.put(R.id.rvMain, 8);
        sViewsWithIds.put(R.id.tvEmpty, 9);
        sViewsWithIds.put(R.id.flTip, 10);
        sViewsWithIds.put(R.id.tvDelete, 11);
    }

    public ActivityFileManagerBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout frameLayout,
            ImageView imageView, ImageView imageView1, RelativeLayout relativeLayout, RelativeLayout relativeLayout1,
            StkRecycleView recycleView, TextView textView, StkTextView stkTextView, TextView textView1,
            TextView textView2) {
        // All ten arguments pass to the parent unchanged and in the same order. No rebind is
        // requested and the root is not tagged.
        super(bindingComponent, root, frameLayout, imageView, imageView1, relativeLayout, relativeLayout1,
                recycleView, textView, stkTextView, textView1, textView2);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Marks bit 0 dirty under the lock before asking for a rebind, so
                // hasPendingBindings sees it at once.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means an invalidateAll has run whose binding pass has not yet
            // cleared the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // The layout has no variables, so every id counts as set and the object is discarded.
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
     * Default 0: the binding starts clean until invalidateAll is called.
     */
    public long mDirtyFlags;
}
