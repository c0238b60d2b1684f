/*
 * Abstract binding of fragment_def_doc_sel that holds its title bar, its StkRecycleView and the
 * binding of the included no-data layout. ViewDataBinding's protected setRootTag and
 * setContainedBinding are widened to public with unchanged behaviour, alongside the public
 * mapBindings. Creation goes through DataBindingUtil in inflate.
 */
package com.valtaza.doc.selector.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtaza.common.res.databinding.LayoutCommonNoDataBinding;
import com.valtaza.doc.selector.R;

import stark.common.basic.view.container.StkRecycleView;

/**
 * Binding of fragment_def_doc_sel: the title bar, the document list and the included no-data view.
 */
public abstract class FragmentDefDocSelBinding extends ViewDataBinding {

    @NonNull
    public final LayoutCommonNoDataBinding noDataLayout;

    /** The same included binding as noDataLayout, under the name the Impl class uses. */
    @NonNull
    public final LayoutCommonNoDataBinding layoutNoData;

    @NonNull
    public final RelativeLayout titleBar;

    @NonNull
    public final StkRecycleView recyclerView;

    protected FragmentDefDocSelBinding(DataBindingComponent bindingComponent, View root,
                                       LayoutCommonNoDataBinding noDataLayout, RelativeLayout titleBar,
                                       StkRecycleView recyclerView) {
        // One local field slot for the included binding, where the layouts without an include pass
        // 0.
        super(bindingComponent, root, 1);
        this.noDataLayout = noDataLayout;
        // Both names hold the same object, so code using either one sees the same views.
        this.layoutNoData = noDataLayout;
        this.titleBar = titleBar;
        this.recyclerView = recyclerView;
    }

    /**
     * ViewDataBinding's view mapping, made public for this module's binder mapper, which lives in
     * another package.
     */
    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                       IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }

    /**
     * Public only in access; the call goes straight to the base class.
     */
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }

    @Override
    public void setContainedBinding(ViewDataBinding binding) {
        // Registers this binding as the container of the given one, the way an included binding
        // such as the no-data layout is tied to its parent.
        super.setContainedBinding(binding);
    }

    @NonNull
    public static FragmentDefDocSelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        // DataBindingUtil resolves the concrete binding class for this layout through the binder
        // mappers.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_def_doc_sel, root, attachToRoot);
    }
}
