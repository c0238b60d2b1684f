/*
 * Forwards five views that the caller has already found to ActivityPrivacyFolderBinding: three
 * image views, a linear layout and a recycler view. The layout has no variables or observed
 * fields. So setVariable accepts any id, onFieldChange never asks for a rebind, and
 * executeBindings only clears mDirtyFlags. invalidateAll sets bit 0 and requests a rebind, and
 * hasPendingBindings reports that bit.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import stark.common.basic.view.container.StkRecycleView;

public class ActivityPrivacyFolderBindingImpl extends ActivityPrivacyFolderBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Gives the seven tagged ids slots 1 to 7, leaving slot 0 for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.ivAdd, 4);
        sViewsWithIds.put(R.id.rvMain, 5);
        sViewsWithIds.put(R.id.llEmpty, 6);
        sViewsWithIds.put(R.id.ivAddFile, 7);
    }

    public ActivityPrivacyFolderBindingImpl(DataBindingComponent bindingComponent, View root, ImageView imageView,
            ImageView imageView1, ImageView imageView2, LinearLayout linearLayout, StkRecycleView recycleView) {
        // The views go to the parent in the order given, with no root tagging or rebind request.
        super(bindingComponent, root, imageView, imageView1, imageView2, linearLayout, recycleView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit before requestRebind schedules the pass.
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
            // No variables are declared, so every id is reported as set and nothing is stored.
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
     * Default 0: the binding starts with no pending pass.
     */
    public long mDirtyFlags;
}
