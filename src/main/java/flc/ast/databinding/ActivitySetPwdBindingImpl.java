/*
 * Concrete binding for ActivitySetPwdBinding. Its constructor forwards seven child views to the
 * superclass, a static map gives seven view ids slots 1 to 7, and one dirty flag marks a pending
 * rebind. invalidateAll sets the flag and then calls requestRebind, executeBindings clears it, and
 * hasPendingBindings tests it, each holding the instance lock.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public class ActivitySetPwdBindingImpl extends ActivitySetPwdBinding  {

    // view ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Holds 0x1 from invalidateAll until executeBindings stores 0.
     */
    public long mDirtyFlags;

    static {
        // Example: a lookup of R.id.etPwd yields slot 3 and R.id.ivEyeAgain yields slot 6.
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.etPwd, 3);
        sViewsWithIds.put(R.id.ivEye, 4);
        sViewsWithIds.put(R.id.etPwdAgain, 5);
        sViewsWithIds.put(R.id.ivEyeAgain, 6);
        sViewsWithIds.put(R.id.tvChoose, 7);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so marking the state clean is all a rebind does.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True only between an invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The flag is set under the lock, and requestRebind is called outside it, so the
                // lock is never held while the base class schedules work.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: nothing was registered for observation, because the field count passed up
        // is 0.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Every variableId gets true, and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    public ActivitySetPwdBindingImpl(DataBindingComponent bindingComponent, View root, EditText firstEditText,
            EditText secondEditText, ImageView firstImageView, ImageView secondImageView, TextView firstTextView,
            ImageView thirdImageView, TextView secondTextView) {
        // Arguments are handed on positionally (edit texts first, then the images and texts as
        // received), so the superclass parameter order decides each field.
        super(bindingComponent, root, firstEditText, secondEditText, firstImageView, secondImageView, firstTextView,
                thirdImageView, secondTextView);
    }
}
