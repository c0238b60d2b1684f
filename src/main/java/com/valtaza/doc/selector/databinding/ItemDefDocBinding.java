/*
 * Abstract binding of item_def_doc that exposes the document row's icon ImageView and name
 * TextView. It has no observed fields. mapBindings and setRootTag are public so that a binding
 * class in another package can build it; inflate goes through DataBindingUtil.
 */
package com.valtaza.doc.selector.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtaza.doc.selector.R;

/**
 * Binding of item_def_doc: a document's icon and name.
 */
public abstract class ItemDefDocBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    protected ItemDefDocBinding(DataBindingComponent bindingComponent, View root, ImageView icon, TextView name) {
        // 0 local fields, because the row observes no values.
        super(bindingComponent, root, 0);
        this.icon = icon;
        this.name = name;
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
     * Widened to public with no change in behaviour; the call goes straight to ViewDataBinding.
     */
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }

    @NonNull
    public static ItemDefDocBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                            boolean attachToRoot) {
        // Inflates through DataBindingUtil, so the binding is matched to the row layout by its id
        // and view tag.
        return DataBindingUtil.inflate(inflater, R.layout.item_def_doc, root, attachToRoot);
    }
}
