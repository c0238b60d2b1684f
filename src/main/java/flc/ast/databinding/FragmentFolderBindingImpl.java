/*
 * Binding for the folder fragment layout: a static table maps sixteen view ids to indices 1
 * through 16, and the constructor hands the progress view, two frame layouts, one linear layout
 * and eleven text views to the superclass. The other methods manage one dirty flag under the
 * object's lock: invalidateAll sets it and requests a rebind, hasPendingBindings tests it, and
 * executeBindings clears it. No variable or observable field is bound, so executeBindings updates
 * no view.
 */
package flc.ast.databinding;

import flc.ast.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import stark.common.basic.view.CircularProgressView;

public class FragmentFolderBindingImpl extends FragmentFolderBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // view ids of the layout mapped to their binding indices
        sViewsWithIds.put(2131362317, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.storageProgress, 3);
        sViewsWithIds.put(R.id.videoCountText, 4);
        sViewsWithIds.put(R.id.audioView, 5);
        sViewsWithIds.put(R.id.titleLayout, 6);
        sViewsWithIds.put(R.id.imageView, 7);
        sViewsWithIds.put(R.id.docCountText, 8);
        sViewsWithIds.put(R.id.videoFolderView, 9);
        sViewsWithIds.put(R.id.fileView, 10);
        sViewsWithIds.put(R.id.storageText, 11);
        sViewsWithIds.put(R.id.percentText, 12);
        sViewsWithIds.put(R.id.audioCountText, 13);
        sViewsWithIds.put(R.id.photoCountText, 14);
        sViewsWithIds.put(R.id.compressView, 15);
        sViewsWithIds.put(R.id.passwordView, 16);
    }

    /**
     * The views reach the superclass unchanged and in the same sequence, so the argument order
     * here must match the superclass constructor's order.
     */
    public FragmentFolderBindingImpl(DataBindingComponent bindingComponent, View root,
            CircularProgressView progressView, FrameLayout frameLayout1, FrameLayout frameLayout2,
            LinearLayout linearLayout, TextView textView1, TextView textView2, TextView textView3,
            TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8,
            TextView textView9, TextView textView10, TextView textView11) {
        super(bindingComponent, root, progressView, frameLayout1, frameLayout2, linearLayout, textView1, textView2,
                textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11);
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
        // Accepts any id and value without storing either, so setting a variable never marks this
        // binding dirty.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change notice never schedules a rebind.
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
