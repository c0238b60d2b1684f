/*
 * Passes five views that the caller has already found to ActivityImgPdfChangeBinding: an image
 * view, a linear layout, a range seek bar and two text views. The layout has no variables or
 * observed fields. So setVariable accepts any id, onFieldChange returns false, and executeBindings
 * only clears mDirtyFlags. invalidateAll sets bit 0 and requests a rebind.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.jaygoo.widget.RangeSeekBar;

public class ActivityImgPdfChangeBindingImpl extends ActivityImgPdfChangeBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Gives slots 1 to 6 to six ids, in the order listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.mainView, 2);
        sViewsWithIds.put(R.id.seekBar, 3);
        sViewsWithIds.put(2131362308, 4);
        sViewsWithIds.put(R.id.tvPreview, 5);
        sViewsWithIds.put(R.id.tvSave, 6);
    }

    public ActivityImgPdfChangeBindingImpl(DataBindingComponent bindingComponent, View root ,ImageView firstImageView, LinearLayout llSave, RangeSeekBar seekBar, TextView text, TextView textView
    ) {
        // Views reach the parent in the parameter order they arrive in. No rebind is requested
        // here.
        super(bindingComponent, root
              ,firstImageView ,llSave ,seekBar ,text ,textView
        );
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit under the lock so hasPendingBindings sees it
                // immediately.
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
            // The layout declares no variables, so every id counts as set and the value is
            // ignored.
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
     * Starts at 0, so the binding reports nothing pending until invalidateAll is called.
     */
    public long mDirtyFlags;
}
