/*
 * Binding for the contact child row layout, which has no variables. The constructor tags the root
 * and marks it dirty, and the scheduled executeBindings clears the flag without touching the four
 * views. hasPendingBindings tracks only that flag.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public class ItemRvContactChildRecordStyleBindingImpl extends ItemRvContactChildRecordStyleBinding {

    /**
     * Zero by default; nothing is pending until invalidateAll.
     */
    public long mDirtyFlags;

    public ItemRvContactChildRecordStyleBindingImpl(DataBindingComponent bindingComponent, View root, ImageView ivContactCheckbox, TextView tvNameFirst, TextView tvName, TextView tvPhone) {
        super(bindingComponent, root, ivContactCheckbox, tvNameFirst, tvName, tvPhone);
        // Tagging comes before invalidateAll so that the root view maps back to this binding once
        // the rebind is scheduled.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the single dirty bit. Any nonzero value reads as pending.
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
        // Nothing is observed, so every change reports false and triggers no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so clearing the flag is the whole rebind.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
