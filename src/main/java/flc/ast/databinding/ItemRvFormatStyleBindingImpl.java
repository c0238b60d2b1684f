/*
 * Binding for the format row layout: a FrameLayout background and a name TextView. The layout has
 * no variables, so invalidateAll marks it dirty and schedules a rebind, and executeBindings only
 * resets the flag.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public class ItemRvFormatStyleBindingImpl extends ItemRvFormatStyleBinding {

    /**
     * Zero by default; nothing is pending until invalidateAll.
     */
    public long mDirtyFlags;

    public ItemRvFormatStyleBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout viewFormatBg, TextView tvFormatName) {
        super(bindingComponent, root, viewFormatBg, tvFormatName);
        setRootTag(root);
        // This call runs last in the constructor, after the views are stored and the root is
        // tagged, so the first rebind is already pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the only dirty bit. Setting it makes hasPendingBindings true.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared in the layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
