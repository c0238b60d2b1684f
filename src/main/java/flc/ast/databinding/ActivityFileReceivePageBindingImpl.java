/*
 * Passes four views that the caller has already found to ActivityFileReceivePageBinding. There are
 * no variables or observed fields. So setVariable accepts any id, onFieldChange never asks for a
 * rebind, and executeBindings only clears mDirtyFlags. invalidateAll sets bit 0 and requests a
 * rebind. hasPendingBindings reports that bit until the pass runs.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.jaygoo.widget.RangeSeekBar;

public class ActivityFileReceivePageBindingImpl extends ActivityFileReceivePageBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Gives slots 1 to 5 to the five tagged ids. Slot 0 is the root's.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.mainView, 2);
        sViewsWithIds.put(R.id.subView, 3);
        sViewsWithIds.put(R.id.seekBar, 4);
        sViewsWithIds.put(R.id.confirmView, 5);
    }

    public ActivityFileReceivePageBindingImpl(DataBindingComponent bindingComponent, View root ,ImageView firstImageView, ImageView secondImageView, LottieAnimationView animationView, RangeSeekBar seekBar
    ) {
        // Hands the views to the parent in the parent's parameter order. No root tagging or rebind
        // happens here.
        super(bindingComponent, root
              ,firstImageView ,secondImageView ,animationView ,seekBar
        );
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the single dirty bit for this layout.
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
        // Any variable id is accepted and its value ignored, because none is declared.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag completes the pass, because no expressions write to the views.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts at 0, so nothing is pending until invalidateAll runs.
     */
    public long mDirtyFlags;
}
