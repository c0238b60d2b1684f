/*
 * Supplies the binding lifecycle for the app list row, whose layout declares no variables, so the
 * only state is a dirty flag raised at construction and dropped on the next binding pass.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public class ItemRvAppStyleBindingImpl extends ItemRvAppStyleBinding {

    /**
     * Zero by default; nothing is pending until invalidateAll.
     */
    public long mDirtyFlags;

    public ItemRvAppStyleBindingImpl(DataBindingComponent bindingComponent, View root, ImageView ivAppStyleIcon, ImageView ivAppStyleCheckbox, TextView tvAppStyleName, TextView tvAppStylePkg, TextView tvAppStyleSize, TextView tvAppStyleTag) {
        super(bindingComponent, root, ivAppStyleIcon, ivAppStyleCheckbox, tvAppStyleName, tvAppStylePkg, tvAppStyleSize, tvAppStyleTag);
        setRootTag(root);
        // Runs after the super constructor has stored every view, so the rebind it requests finds
        // the fields filled.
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

    /**
     * No observable field is registered, so nothing here marks the binding dirty and false is
     * returned for every input.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
