/*
 * Forwards seven views that the caller has already found to ActivitySelectPhotoBinding: an image
 * view, a linear layout, two recycler views and three text views. There are no variables or
 * observed fields. So setVariable accepts any id, onFieldChange returns false, and executeBindings
 * only clears mDirtyFlags. invalidateAll sets bit 0 and requests a rebind. hasPendingBindings
 * stays true until that pass runs.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import stark.common.basic.view.container.StkRecycleView;

public class ActivitySelectPhotoBindingImpl extends ActivitySelectPhotoBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Gives the seven tagged ids slots 1 to 7 after the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.tvConfirm, 2);
        sViewsWithIds.put(R.id.rvMain, 3);
        sViewsWithIds.put(R.id.tvEmpty, 4);
        sViewsWithIds.put(R.id.llSelected, 5);
        sViewsWithIds.put(R.id.tvHint, 6);
        sViewsWithIds.put(R.id.rvSelected, 7);
    }

    public ActivitySelectPhotoBindingImpl(DataBindingComponent bindingComponent, View root ,ImageView imageView, LinearLayout linearLayout, StkRecycleView recycleView, StkRecycleView recycleView1, TextView text, TextView text1, TextView textView
    ) {
        // The seven views pass to the parent in the order they arrive. This constructor requests
        // no rebind and does not tag the root.
        super(bindingComponent, root
              ,imageView ,linearLayout ,recycleView ,recycleView1 ,text ,text1 ,textView
        );
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty bit. requestRebind schedules the pass that clears it.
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
            // Any variable id is accepted because the layout declares none, and the value is
            // ignored.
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
     * Default 0: nothing is pending until invalidateAll is first called.
     */
    public long mDirtyFlags;
}
