/*
 * Concrete binding for the exported-APK list layout, which has no variables and includes the
 * shared no-data layout as a child binding. Each step is mirrored onto that child: invalidateAll
 * also invalidates it, and hasPendingBindings is true if either one is dirty. executeBindings
 * clears its own bit and then runs the child's bindings.
 */
package com.valtaza.apkextract.lib.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.common.res.databinding.LayoutCommonNoDataBinding;

public class FragmentAeExportedBindingImpl extends FragmentAeExportedBinding {

    /**
     * Zero by default; nothing is pending until invalidateAll.
     */
    public long mDirtyFlags;

    public FragmentAeExportedBindingImpl(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView, LayoutCommonNoDataBinding noDataLayout) {
        super(bindingComponent, root, recyclerView, noDataLayout);
        // Marks the included binding as contained, so the child's rebind requests are routed
        // through this binding.
        setContainedBinding(this.noDataLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The child is invalidated before requestRebind, so its work is done in the same rebind
        // pass.
        noDataLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This stays true while the child still has work, even when this binding's own bit is
        // clear.
        return false || noDataLayout.hasPendingBindings();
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
        // Runs the included layout's bindings after this one's, so the two stay in step.
        executeBindingsOn(noDataLayout);
    }
}
