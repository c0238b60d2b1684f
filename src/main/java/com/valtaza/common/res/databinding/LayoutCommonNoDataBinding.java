/*
 * Abstract binding of layout_common_no_data, whose root LinearLayout is exposed as noDataView;
 * DataBinderMapperImpl creates the concrete LayoutCommonNoDataBindingImpl for it.
 */
package com.valtaza.common.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtaza.common.res.R;

/**
 * Binding of layout_common_no_data: the "no data" view that lists show when empty (its root).
 */
public abstract class LayoutCommonNoDataBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout noDataView;

    protected LayoutCommonNoDataBinding(DataBindingComponent bindingComponent, View root, LinearLayout noDataView) {
        // 0 local fields, because the layout has no observed values.
        super(bindingComponent, root, 0);
        this.noDataView = noDataView;
    }

    @NonNull
    public static LayoutCommonNoDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                    boolean attachToRoot) {
        // DataBindingUtil finds the binding through the module's mapper by layout id and view tag,
        // so the object returned is a LayoutCommonNoDataBindingImpl.
        return DataBindingUtil.inflate(inflater, R.layout.layout_common_no_data, root, attachToRoot);
    }
}
