/*
 * Fills the binding contract for a layout with no variables: the dirty flag is its only own state,
 * invalidateAll sets it, and executeBindings clears it without touching any view.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Binding with no variables over the home tab's five views.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    /**
     * Left at zero by the constructor, which neither tags the root nor calls invalidateAll, so
     * hasPendingBindings reports false until invalidateAll runs.
     */
    public long mDirtyFlags;

    public FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, LinearLayout titleLayout,
            TextView titleText, TextView sendView, TextView receiveView, TextView recordView) {
        super(bindingComponent, root, titleLayout, titleText, sendView, receiveView, recordView);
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
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for any id, telling the caller the variable was not taken.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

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
