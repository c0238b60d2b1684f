/*
 * Concrete binding for ActivityTransferRecordBinding, whose constructor forwards nine child views
 * (including a TabLayout and a ViewPager) to the superclass. A static map assigns nine view ids to
 * slots 1 through 9. A dirty flag records pending work: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reads it, each synchronized on the
 * instance. Because nothing is bound to variables or observed fields, a rebind only resets the
 * flag.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class ActivityTransferRecordBindingImpl extends ActivityTransferRecordBinding  {

    // view ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Pending-rebind marker, written and read under synchronized(this): 0x1 after invalidateAll, 0
     * after executeBindings.
     */
    public long mDirtyFlags;

    static {
        // Example: R.id.tabLayout maps to slot 7 and R.id.viewPager to slot 9; put order alone
        // sets these numbers.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.ivTransferRefresh, 3);
        sViewsWithIds.put(R.id.rlManageRecord, 4);
        sViewsWithIds.put(R.id.ivCancel, 5);
        sViewsWithIds.put(R.id.ivTransferDelete, 6);
        sViewsWithIds.put(R.id.tabLayout, 7);
        sViewsWithIds.put(R.id.tvTransferType, 8);
        sViewsWithIds.put(R.id.viewPager, 9);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the whole rebind, since no view properties depend on bound
            // data.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending; only 0x1 is ever stored by this class.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The flag is raised inside the lock, but requestRebind runs after the lock is
                // released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False for every input, because the base was given a local field count of 0 and nothing
        // is observed.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Returns true for any variableId and stores nothing, so setting a variable never
            // alters the views.
            return variableSet;
    }

    public ActivityTransferRecordBindingImpl(DataBindingComponent bindingComponent, View root,
            ImageView firstImageView, ImageView secondImageView, TabLayout tabLayout, ViewPager viewPager,
            RelativeLayout firstRelativeLayout, RelativeLayout secondRelativeLayout, TextView firstTextView,
            TextView secondTextView, TextView thirdTextView) {
        // Nine views are passed on positionally, so the parameter order here must match the
        // superclass constructor's order.
        super(bindingComponent, root, firstImageView, secondImageView, tabLayout, viewPager, firstRelativeLayout,
                secondRelativeLayout, firstTextView, secondTextView, thirdTextView);
    }
}
