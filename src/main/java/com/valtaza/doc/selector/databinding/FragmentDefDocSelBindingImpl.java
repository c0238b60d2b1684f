/*
 * A data-binding implementation for a layout made of a container, a recycler view and an included
 * no-data layout. The layout has no variables of its own, so its binding work is limited to
 * clearing dirty flags and forwarding calls to the included binding. mDirtyFlags uses the value 1
 * when the included binding reports a change and 2 after invalidateAll. Every read or write of the
 * flags is synchronized on this object.
 */
package com.valtaza.doc.selector.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valtaza.common.res.databinding.LayoutCommonNoDataBinding;

import stark.common.basic.view.container.StkRecycleView;

public class FragmentDefDocSelBindingImpl extends FragmentDefDocSelBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public FragmentDefDocSelBindingImpl(DataBindingComponent bindingComponent, View root, LayoutCommonNoDataBinding layoutNoData, RelativeLayout container, StkRecycleView recyclerView) {
        super(bindingComponent, root, layoutNoData, container, recyclerView);
    }

    static {
        // The layout has five binding slots. The included layout fills slot 2 inside the view in
        // slot 1, and sViewsWithIds maps two view ids to slots 3 and 4.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"layout_common_no_data"}, new int[]{2}, new int[]{2131560176});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362523, 3);
        sViewsWithIds.put(2131362507, 4);
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the owner on lets the included binding observe the same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutNoData.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding's own flags are set or if the included binding still
            // has work.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return this.layoutNoData.hasPendingBindings();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the only local step, because there are no expressions to
            // evaluate. The included binding's pending work is then run.
            this.mDirtyFlags = 0L;
        }

        ViewDataBinding.executeBindingsOn(this.layoutNoData);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Both this binding and the included one are marked dirty before the rebind is
            // scheduled.
            this.mDirtyFlags = 2L;
        }

        this.layoutNoData.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as handled and ignores its value.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the included no-data binding. Changes to any other field are
            // ignored.
            case 0:
                return onChangeLayoutNoData((LayoutCommonNoDataBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLayoutNoData(LayoutCommonNoDataBinding layoutCommonNoDataBinding, int fieldId) {
        // fieldId 0 stands for BR._all
        if (fieldId == 0) {
            synchronized(this) {
                // Setting bit 1 makes hasPendingBindings return true until executeBindings clears
                // it.
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }
}
