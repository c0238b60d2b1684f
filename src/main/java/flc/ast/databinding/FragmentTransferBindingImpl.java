/*
 * Binding for the transfer fragment layout: ten view ids map to indices 1 through 10. The
 * constructor forwards three image views, two StkRelativeLayouts, a RelativeLayout, a
 * StkRecycleView and two text views to the superclass in that order. One long dirty flag, guarded
 * by the object's lock, tracks pending work: invalidateAll sets it to 1 and requests a rebind,
 * executeBindings resets it to 0, and hasPendingBindings returns true only while the flag is
 * non-zero.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import stark.common.basic.view.container.StkRecycleView;
import stark.common.basic.view.container.StkRelativeLayout;

public class FragmentTransferBindingImpl extends FragmentTransferBinding {

    /**
     * SparseIntArray keeps one index per id, so a repeated put would replace the earlier index for
     * that id.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // view ids of the layout mapped to their binding indices
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.mainView, 3);
        sViewsWithIds.put(R.id.adContainer, 4);
        sViewsWithIds.put(R.id.pdf2ImgView, 5);
        sViewsWithIds.put(R.id.videoView, 6);
        sViewsWithIds.put(R.id.photoView, 7);
        sViewsWithIds.put(R.id.titleLayout, 8);
        sViewsWithIds.put(R.id.rvMain, 9);
        sViewsWithIds.put(R.id.tvEmpty, 10);
    }

    public FragmentTransferBindingImpl(DataBindingComponent bindingComponent, View root, ImageView imageView1,
            ImageView imageView2, ImageView imageView3, StkRelativeLayout stkRelativeLayout1,
            StkRelativeLayout stkRelativeLayout2, RelativeLayout relativeLayout, StkRecycleView recycleView,
            TextView textView1, TextView textView2) {
        super(bindingComponent, root, imageView1, imageView2, imageView3, stkRelativeLayout1, stkRelativeLayout2,
                relativeLayout, recycleView, textView1, textView2);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                    mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered, so field changes leave the
        // dirty flag alone.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
