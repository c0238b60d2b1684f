/*
 * Forwards an image view and a PasscodeView that the caller has already found to
 * ActivityInputPwdBinding. Nothing is bound from variables or observed fields, so executeBindings
 * only clears mDirtyFlags. invalidateAll sets bit 0 and requests a rebind.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import flc.ast.view.PasscodeView;

public class ActivityInputPwdBindingImpl extends ActivityInputPwdBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Gives two ids slots 1 and 2, after the root in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(2131362461, 2);
    }

    public ActivityInputPwdBindingImpl(DataBindingComponent bindingComponent, View root, ImageView imageView,
            PasscodeView passcodeView) {
        // Both views go to the parent unchanged. The root is not tagged and no rebind is
        // requested.
        super(bindingComponent, root, imageView, passcodeView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty bit.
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
            // Any id is accepted and its value dropped, since no variables exist.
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
     * Default 0: hasPendingBindings returns false until invalidateAll runs.
     */
    public long mDirtyFlags;
}
