/*
 * A data-binding implementation for a list item layout with one image view and one text view. It
 * has no variables, so mDirtyFlags only records invalidateAll, and executeBindings only clears
 * that flag.
 */
package com.valtaza.doc.selector.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemDefDocBindingImpl extends ItemDefDocBinding {
    public long mDirtyFlags;

    public ItemDefDocBindingImpl(DataBindingComponent bindingComponent, View root, ImageView ivDoc, TextView tvDoc) {
        super(bindingComponent, root, ivDoc, tvDoc);
    }

    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps two view ids to binding slots 1 and 2, where the image and text views are found.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362228, 1);
        sViewsWithIds.put(2131362773, 2);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Marks the binding dirty and schedules a rebind. The rebind only clears the flag
            // again.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and ignores the value.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
