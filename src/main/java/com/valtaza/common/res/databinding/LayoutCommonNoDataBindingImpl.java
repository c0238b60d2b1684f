/*
 * Concrete binding for layout_common_no_data, which has no variables, so binding only clears a
 * pending flag set at construction or by invalidateAll.
 */
package com.valtaza.common.res.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * No variables: the root view itself is noDataView.
 */
public class LayoutCommonNoDataBindingImpl extends LayoutCommonNoDataBinding {

    /**
     * 1 means a rebind is pending and 0 means bound; all reads and writes happen under this
     * object's lock.
     */
    private long mDirtyFlags;

    public LayoutCommonNoDataBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // With one binding slot, mapBindings places the root LinearLayout at bindings[0].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private LayoutCommonNoDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayout) bindings[0]);
        // The layout's tag is removed from the view, and setRootTag then attaches this binding to
        // the root.
        this.noDataView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is reported as set and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing needs binding; clearing the flag is what makes hasPendingBindings return false
        // afterwards.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
