/*
 * Forwards four views that the caller has already found to ActivityFileSendBinding. There are no
 * variables or observed fields. So setVariable accepts any id, onFieldChange returns false, and
 * executeBindings only clears mDirtyFlags. invalidateAll sets bit 0 and requests a rebind.
 * hasPendingBindings stays true until that pass clears the bit.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.jaygoo.widget.RangeSeekBar;

public class ActivityFileSendBindingImpl extends ActivityFileSendBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Gives the six tagged ids slots 1 to 6, leaving slot 0 for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.mainView, 3);
        sViewsWithIds.put(R.id.subView, 4);
        sViewsWithIds.put(R.id.seekBar, 5);
        sViewsWithIds.put(R.id.confirmView, 6);
    }

    public ActivityFileSendBindingImpl(DataBindingComponent bindingComponent, View root ,ImageView firstImageView, LottieAnimationView animationView, RangeSeekBar seekBar, TextView textView
    ) {
        // Passes the views in the parent's parameter order, without tagging the root or requesting
        // a rebind.
        super(bindingComponent, root
              ,firstImageView ,animationView ,seekBar ,textView
        );
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty bit used.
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
            // Every id is reported as accepted because the layout has no variables; the value is
            // not stored.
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
     * Default 0: no binding pass is pending until invalidateAll runs.
     */
    public long mDirtyFlags;
}
