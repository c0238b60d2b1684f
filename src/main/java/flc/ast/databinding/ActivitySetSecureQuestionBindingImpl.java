/*
 * Concrete binding for ActivitySetSecureQuestionBinding. It forwards seven child views, including
 * a StkLinearLayout, to its superclass, and maps seven view ids to slots 1 to 7. A single dirty
 * flag drives rebinding: invalidateAll sets it and calls requestRebind, executeBindings clears it,
 * and hasPendingBindings reports it, all under the instance lock. No variables or observed fields
 * exist, so views are never updated by a rebind.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import stark.common.basic.view.container.StkLinearLayout;

public class ActivitySetSecureQuestionBindingImpl extends ActivitySetSecureQuestionBinding  {

    // view ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * 0 when clean and 0x1 when a rebind is pending; the accessors here hold synchronized(this).
     */
    public long mDirtyFlags;

    static {
        // Slots follow put order: R.id.tvQuestion is 3, R.id.etAnswer is 6 and R.id.tvAddContent
        // is 7.
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvQuestion, 3);
        sViewsWithIds.put(R.id.etQuestion, 4);
        sViewsWithIds.put(R.id.ivQuestionArrow, 5);
        sViewsWithIds.put(R.id.etAnswer, 6);
        sViewsWithIds.put(R.id.tvAddContent, 7);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, clearing the flag is the full effect of executing
            // bindings.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Example: a fresh instance with flag 0 returns false, and the same instance returns
            // true right after invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Set before requestRebind, so hasPendingBindings already answers true while the
                // rebind is scheduled.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change can request a rebind through this path.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Accepts any variableId and reports success without storing the value.
            return variableSet;
    }

    public ActivitySetSecureQuestionBindingImpl(DataBindingComponent bindingComponent, View root,
            EditText firstEditText, ImageView firstImageView, ImageView secondImageView, TextView firstTextView,
            StkLinearLayout linearLayout, EditText secondEditText, TextView secondTextView) {
        // The seven views are forwarded in received order, and the superclass parameter list
        // decides which field each one fills, so the two orders must match.
        super(bindingComponent, root, firstEditText, firstImageView, secondImageView, firstTextView, linearLayout,
                secondEditText, secondTextView);
    }
}
