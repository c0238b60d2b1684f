/*
 * A data-binder mapper for a module that declares no binding layouts of its own. It delegates real
 * work to two dependency mappers: the base-adapters mapper and the common basic library mapper.
 * Both getDataBinder overloads always return null. tagRequirements is empty, so their tag checks
 * never throw. Tag and id lookups go through the shared LayoutIdMap and BrIdStringMap tables.
 */
package com.valtaza.pdf.lib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import bindinglookup.BrIdStringMap;
import bindinglookup.LayoutIdMap;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray tagRequirements;

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity matches the two mappers added below, and the lookup searches them for
        // layouts this mapper does not handle.
        ArrayList result = new ArrayList(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new stark.common.basic.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so with an empty table this condition is
        // false for every layoutId.
        if (tagRequirements.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    static {
        // Created empty, so no layout ever requires a tag here.
        tagRequirements = new SparseIntArray(0);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Only the first view's tag is checked, and only when the array has at least one element.
        if (views != null && views.length != 0 && tagRequirements.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // Returns 0 both for a null tag and for a tag missing from LayoutIdMap.
        if (tag == null) {
            return 0;
        } else {
            Integer tmpVal = (Integer) LayoutIdMap.keys.get(tag);
            return tmpVal == null ? 0 : tmpVal;
        }
    }

    @Override
    public final String convertBrIdToString(int localId) {
        String id = (String) BrIdStringMap.keys.get(localId);
        return id;
    }
}
