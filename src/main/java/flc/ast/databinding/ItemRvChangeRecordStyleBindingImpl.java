/*
 * Manages the change-record row's binding: a single dirty bit is set by invalidateAll from the
 * constructor and cleared by executeBindings, and because the layout has no variables, setVariable
 * and onFieldChange always return false.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public class ItemRvChangeRecordStyleBindingImpl extends ItemRvChangeRecordStyleBinding {

    /**
     * Zero by default; nothing is pending until invalidateAll.
     */
    public long mDirtyFlags;

    public ItemRvChangeRecordStyleBindingImpl(DataBindingComponent bindingComponent, View root, ImageView ivRecordIcon, TextView tvRecordName, TextView tvRecordDate, TextView tvRecordSize, LinearLayout vRecordSelect) {
        // tvRecordName, tvRecordDate and tvRecordSize are all TextView, so they must arrive in
        // this order to land in matching fields.
        super(bindingComponent, root, ivRecordIcon, tvRecordName, tvRecordDate, tvRecordSize, vRecordSelect);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass: no view is written here, so any text the row
            // shows must be set on its views directly.
            mDirtyFlags = 0;
        }
    }
}
