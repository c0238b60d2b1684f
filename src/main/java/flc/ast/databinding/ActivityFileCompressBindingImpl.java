/*
 * Holds six views that the caller has already found and forwards them to
 * ActivityFileCompressBinding without looking anything up. There are no variables or observed
 * fields, so setVariable accepts any id, onFieldChange never reports a change, and executeBindings
 * just clears mDirtyFlags. The flag starts at 0, so a rebind is pending only after invalidateAll
 * has run.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import stark.common.basic.view.container.StkRecycleView;
import stark.common.basic.view.container.StkRelativeLayout;

public class ActivityFileCompressBindingImpl extends ActivityFileCompressBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Gives slots 1 to 6 to six ids, in the order listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.ivCompress, 2);
        sViewsWithIds.put(R.id.ivDecompress, 3);
        sViewsWithIds.put(R.id.adContainerTop, 4);
        sViewsWithIds.put(R.id.rvMain, 5);
        sViewsWithIds.put(R.id.tvEmpty, 6);
    }

    public ActivityFileCompressBindingImpl(DataBindingComponent bindingComponent, View root, ImageView imageView,
            ImageView imageView1, ImageView imageView2, StkRelativeLayout relativeLayout, StkRecycleView recycleView,
            TextView textView) {
        // The views go to the parent in the order they arrive. This constructor neither tags the
        // root nor requests a rebind.
        super(bindingComponent, root, imageView, imageView1, imageView2, relativeLayout, recycleView, textView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty bit. requestRebind then schedules executeBindings to
                // clear it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts at the default 0, so hasPendingBindings stays false until the first invalidateAll.
     */
    public long mDirtyFlags;
}
