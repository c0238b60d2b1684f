/*
 * Drives the binding lifecycle for the audio record row: construction tags the root and raises the
 * dirty flag, requestRebind asks for a pass, and executeBindings clears the flag and updates no
 * view.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

public class ItemRvAudioStyleBindingImpl extends ItemRvAudioStyleBinding {

    /**
     * Zero by default; nothing is pending until invalidateAll.
     */
    public long mDirtyFlags;

    public ItemRvAudioStyleBindingImpl(DataBindingComponent bindingComponent, View root, CardView cvRecord, ImageView ivRecordSelect, ImageView ivRecordCover, TextView tvRecordName, TextView tvRecordSize, TextView tvRecordDate) {
        // The six views pass straight through to ItemRvAudioStyleBinding in the same order,
        // including two ImageViews whose swap would still compile.
        super(bindingComponent, root, cvRecord, ivRecordSelect, ivRecordCover, tvRecordName, tvRecordSize, tvRecordDate);
        setRootTag(root);
        invalidateAll();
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
            // True while a pass is still owed, for example right after the constructor's
            // invalidateAll and before executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared in the layout.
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
