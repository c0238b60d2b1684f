/*
 * Ties an inflated layout to the ten view fields of ActivityAudioManagerBinding. The constructor
 * finds eleven tagged views by id and passes ten of them to the parent. It then tags the root and
 * calls invalidateAll, which sets bit 0 and requests a rebind. The layout has no variables or
 * observed fields, so executeBindings only clears mDirtyFlags. hasPendingBindings is true between
 * an invalidateAll and that clearing.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import stark.common.basic.view.StkTextView;
import stark.common.basic.view.container.StkRecycleView;

public class ActivityAudioManagerBindingImpl extends ActivityAudioManagerBinding  {

    /**
     * Gives the slot for each tagged id, 1 to 11. Slot 0 is reserved for the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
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

    public ActivityAudioManagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has twelve slots: the root plus eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private ActivityAudioManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ten views reach the parent in its parameter order, starting with flTip from slot 10.
        // Only slot 3, tvTitle, is looked up without being stored.
        super(bindingComponent, root
            , (FrameLayout) bindings[10]
            , (ImageView) bindings[2]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[1]
            , (StkRecycleView) bindings[8]
            , (TextView) bindings[7]
            , (StkTextView) bindings[11]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first executeBindings pass is scheduled.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
            // No variables exist, so any id is reported as set and the value is ignored.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever requests a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Every bit is set when the initializer runs. invalidateAll in the constructor then leaves
     * only bit 0.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
