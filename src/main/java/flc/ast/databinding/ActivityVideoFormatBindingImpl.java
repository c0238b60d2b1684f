/*
 * Concrete binding for ActivityVideoFormatBinding, whose constructor forwards thirteen child views
 * (including an EditText, a StkRelativeLayout and a VideoView) to the superclass. A static map
 * assigns fourteen view ids to slots 1 through 14. One dirty flag tracks pending rebinds:
 * invalidateAll sets it and calls requestRebind, executeBindings clears it, and hasPendingBindings
 * reports it, each under the instance lock. No variables or observed fields exist, so a rebind
 * leaves all views untouched.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.databinding.DataBindingComponent;

import stark.common.basic.view.container.StkRelativeLayout;

public class ActivityVideoFormatBindingImpl extends ActivityVideoFormatBinding  {

    // view ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * 0 means bound; 0x1 means invalidateAll has run since the last executeBindings.
     */
    public long mDirtyFlags;

    static {
        // SparseIntArray compares keys as plain ints, so literal keys and R.id constants behave
        // the same; a literal entry gives a slot only to the view whose id equals that number.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(2131362778, 3);
        sViewsWithIds.put(R.id.adContainer, 4);
        sViewsWithIds.put(2131364463, 5);
        sViewsWithIds.put(2131362742, 6);
        sViewsWithIds.put(2131364457, 7);
        sViewsWithIds.put(2131362239, 8);
        sViewsWithIds.put(2131362236, 9);
        sViewsWithIds.put(2131362750, 10);
        sViewsWithIds.put(R.id.etName, 11);
        sViewsWithIds.put(2131362791, 12);
        sViewsWithIds.put(2131362728, 13);
        sViewsWithIds.put(2131362751, 14);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No expressions are evaluated; clearing the flag is all that executing bindings does.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that guards both writes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Example: the flag goes from 0 to 0x1 here, so hasPendingBindings answers true
                // until executeBindings returns it to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no fields were registered with the base class.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Any variableId is reported as set, and the value is discarded.
            return variableSet;
    }

    public ActivityVideoFormatBindingImpl(DataBindingComponent bindingComponent, View root, EditText editText,
            ImageView firstImageView, ImageView secondImageView, ImageView thirdImageView,
            StkRelativeLayout relativeLayout, TextView firstTextView, TextView secondTextView, TextView thirdTextView,
            TextView fourthTextView, TextView fifthTextView, TextView sixthTextView, View childView,
            VideoView videoView) {
        // The thirteen views go up in received order; the superclass parameter list decides which
        // field each fills, so both orders must stay aligned.
        super(bindingComponent, root, editText, firstImageView, secondImageView, thirdImageView, relativeLayout,
                firstTextView, secondTextView, thirdTextView, fourthTextView, fifthTextView, sixthTextView, childView,
                videoView);
    }
}
