/*
 * Ties an inflated layout to the view fields of ActivityAppBinding. The constructor looks up the
 * tagged views by id into an array, hands five of them to the parent, tags the root and marks
 * itself dirty. The layout has no variables, so executeBindings only clears mDirtyFlags.
 * hasPendingBindings reports whether that has happened since the last invalidateAll.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import stark.common.basic.view.StkTextView;
import stark.common.basic.view.container.StkRecycleView;

public class ActivityAppBindingImpl extends ActivityAppBinding  {

    /**
     * Gives the array slot for each view id. Slot 0 holds the root, so the eight ids fill slots 1
     * to 8.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.ivManager, 4);
        sViewsWithIds.put(R.id.rvMain, 5);
        sViewsWithIds.put(R.id.tvEmpty, 6);
        sViewsWithIds.put(R.id.flTip, 7);
        sViewsWithIds.put(R.id.tvDelete, 8);
    }

    public ActivityAppBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has nine slots: the root plus the eight mapped ids. No included layouts are
        // passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private ActivityAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2, 5, 4, 8 and 6 go to the parent in its parameter order. titleBar, tvTitle and
        // flTip are looked up but stored in no field.
        super(bindingComponent, root
            , (ImageView) bindings[2]
            , (StkRecycleView) bindings[5]
            , (TextView) bindings[4]
            , (StkTextView) bindings[8]
            , (TextView) bindings[6]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so a first binding pass is scheduled as soon
        // as the binding exists.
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
        // With no layout variables, every id is reported as accepted and the value is dropped.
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
     * The initializer sets every bit. The constructor's invalidateAll then narrows the value to
     * bit 0.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
