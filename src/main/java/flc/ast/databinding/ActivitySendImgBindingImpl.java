/*
 * Concrete binding for ActivitySendImgBinding that forwards twelve child views to its superclass
 * and keeps a dirty flag for pending rebinds. invalidateAll raises the flag and calls
 * requestRebind, executeBindings lowers it, and hasPendingBindings reports it; all three are
 * synchronized on the instance. The static map assigns twelve view ids to slots 1 through 12. No
 * variables are stored and no fields are observed, so rebinding leaves every view as it is.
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

public class ActivitySendImgBindingImpl extends ActivitySendImgBinding  {

    // view ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Pending-rebind marker: 0 once bindings have run, 0x1 after invalidateAll.
     */
    public long mDirtyFlags;

    static {
        // Put order fixes the slots: titleBar is 1, rvMain is 9 and tvDelete is 12.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.ivManager, 4);
        sViewsWithIds.put(R.id.rlManageMedia, 5);
        sViewsWithIds.put(R.id.ivCancel, 6);
        sViewsWithIds.put(R.id.tvManageTitle, 7);
        sViewsWithIds.put(R.id.tvCancel, 8);
        sViewsWithIds.put(R.id.rvMain, 9);
        sViewsWithIds.put(R.id.tvEmpty, 10);
        sViewsWithIds.put(R.id.flTip, 11);
        sViewsWithIds.put(R.id.tvDelete, 12);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing under the lock keeps this write from interleaving with invalidateAll
            // setting the flag on another thread.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // The read takes the same lock as the writes, so a flag set on another thread is seen
            // here.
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
        // requestRebind is called after the lock is released, so the lock is not held while the
        // base class schedules the rebind.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, any change notification is ignored and never triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Every variableId is reported as set, yet nothing is kept, so a binding variable has
            // no effect on the views.
            return variableSet;
    }

    public ActivitySendImgBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout frameLayout,
            ImageView firstImageView, ImageView secondImageView, RelativeLayout firstRelativeLayout,
            RelativeLayout secondRelativeLayout, StkRecycleView recycleView, TextView firstTextView,
            StkTextView stkTextView, TextView secondTextView, TextView thirdTextView, TextView fourthTextView,
            TextView fifthTextView) {
        // The twelve views pass through in the order received; the superclass constructor's
        // parameter order decides which field each one lands in, so both lists must stay aligned.
        super(bindingComponent, root, frameLayout, firstImageView, secondImageView, firstRelativeLayout,
                secondRelativeLayout, recycleView, firstTextView, stkTextView, secondTextView, thirdTextView,
                fourthTextView, fifthTextView);
    }
}
