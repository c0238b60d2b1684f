/*
 * Tells the data-binding runtime how to build the binding for this module's single binding layout,
 * layout_common_no_data. A layout resource id is first turned into a local index through
 * INTERNAL_LAYOUT_ID_LOOKUP. The view's tag is then checked against the expected tag before the
 * Impl is created. getLayoutId maps in the other direction, from a tag to a resource id. Unknown
 * layouts give null or 0, and collectDependencies adds the base-adapters mapper to the mappers
 * consulted.
 */
package com.valtaza.common.res;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtaza.common.res.databinding.LayoutCommonNoDataBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the common resource module's one binding layout, layout_common_no_data, to its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Must stay above 0, because SparseIntArray.get returns 0 for an id it does not hold, and that
     * 0 means "not this module's layout".
     */
    private static final int LAYOUT_LAYOUTCOMMONNODATA = 1;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    private static final HashMap<String, Integer> LAYOUT_TAGS = new HashMap<>(1);

    private static final SparseArray<String> BR_NAMES = new SparseArray<>(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_common_no_data, LAYOUT_LAYOUTCOMMONNODATA);
        LAYOUT_TAGS.put("layout/layout_common_no_data_0", R.layout.layout_common_no_data);
        // Index 0 is the "_all" name that stands for every variable.
        BR_NAMES.put(0, "_all");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // An unknown layout id yields 0 here, so this mapper returns null and leaves the layout to
        // another mapper.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (localizedLayoutId == LAYOUT_LAYOUTCOMMONNODATA) {
                // Only the tag with the _0 suffix is accepted; any other tag throws rather than
                // binding a view tree of the wrong shape.
                if ("layout/layout_common_no_data_0".equals(tag)) {
                    return new LayoutCommonNoDataBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_common_no_data is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for every layout id, so this mapper builds no binding from several root
        // views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // An unknown tag gives 0, the same answer as a null tag.
        Integer value = LAYOUT_TAGS.get(tag);
        return value == null ? 0 : value;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return BR_NAMES.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
