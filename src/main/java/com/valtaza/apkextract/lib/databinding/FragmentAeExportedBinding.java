package com.valtaza.apkextract.lib.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.common.res.databinding.LayoutCommonNoDataBinding;

/**
 * Views of layout fragment_ae_exported. Aliases name the same view as the field before them.
 */
public abstract class FragmentAeExportedBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final LayoutCommonNoDataBinding noDataLayout;

    public FragmentAeExportedBinding(DataBindingComponent _bindingComponent, View _root, RecyclerView recyclerView, LayoutCommonNoDataBinding noDataLayout) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
        this.noDataLayout = noDataLayout;
    }
}
