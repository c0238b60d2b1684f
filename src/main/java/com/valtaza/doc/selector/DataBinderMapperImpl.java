/*
 * Maps this module's two layouts to their generated data-binding classes. A layout resource id is
 * first turned into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks
 * the root view's tag and builds and initialises the matching binding. Layouts it does not know
 * yield null, and collectDependencies names three further mappers. Tag-to-id and BR-id-to-name
 * lookups go through the shared LayoutIdLookup and BrLookup tables.
 */
package com.valtaza.doc.selector;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtaza.common.res.databinding.LayoutCommonNoDataBinding;
import com.valtaza.doc.selector.databinding.FragmentDefDocSelBindingImpl;
import com.valtaza.doc.selector.databinding.ItemDefDocBindingImpl;

import java.util.ArrayList;
import java.util.List;

import lookup.BrLookup;
import lookup.LayoutIdLookup;

import stark.common.basic.view.container.StkFrameLayout;
import stark.common.basic.view.container.StkLinearLayout;
import stark.common.basic.view.container.StkRecycleView;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout that is not handled here.
   */
  private static final int LAYOUT_FRAGMENTDEFDOCSEL = 1;

  private static final int LAYOUT_ITEMDEFDOC = 2;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_def_doc_sel, LAYOUT_FRAGMENTDEFDOCSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_def_doc, LAYOUT_ITEMDEFDOC);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an id from another module maps to 0, the check below fails, and null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag cannot be matched to a layout variant, so this is treated as an
      // error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTDEFDOCSEL: {
          // Only the _0 variant tag is accepted; any other tag reaches the throw below.
          if("layout/fragment_def_doc_sel_0".equals(tag)) {
            // Collects this layout's 5 views into an array. Indices 2, 3 and 4 go to the
            // constructor as the included no-data binding, a RelativeLayout and the list view,
            // while 0 and 1 are container views whose tags are cleared.
            Object[] bindings = FragmentDefDocSelBindingImpl.mapBindings(component, view, 5,
                FragmentDefDocSelBindingImpl.sIncludes, FragmentDefDocSelBindingImpl.sViewsWithIds);
            FragmentDefDocSelBindingImpl binding = new FragmentDefDocSelBindingImpl(component, view,
                (LayoutCommonNoDataBinding) bindings[2], (RelativeLayout) bindings[4],
                (StkRecycleView) bindings[3]);
            // All bits set marks every binding expression dirty, so the first binding pass
            // evaluates everything.
            binding.mDirtyFlags = -1L;
            // Links the included no-data layout's binding to this binding.
            binding.setContainedBinding(binding.noDataLayout);
            ((StkLinearLayout) bindings[0]).setTag(null);
            ((StkFrameLayout) bindings[1]).setTag(null);
            // Stores the binding on the root view, after the container tags have been cleared.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_def_doc_sel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEFDOC: {
          if("layout/item_def_doc_0".equals(tag)) {
            // 3 views and no includes; indices 1 and 2 are the icon and name views.
            Object[] bindings = ItemDefDocBindingImpl.mapBindings(component, view, 3, null,
                ItemDefDocBindingImpl.sViewsWithIds);
            ItemDefDocBindingImpl binding = new ItemDefDocBindingImpl(component, view,
                (ImageView) bindings[1], (TextView) bindings[2]);
            binding.mDirtyFlags = -1L;
            ((StkLinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_def_doc is invalid. Received: " + tag);
        }
      }
    }
    // Returning null lets the caller try other mappers for ids outside this module.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known id with a tagged first view this overload still
      // returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same value returned for a null tag.
    Integer tmpVal = (Integer) LayoutIdLookup.keys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = (String) BrLookup.keys.get(localId);
    return tmpVal;
}

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These mappers cover layouts and BR ids outside this module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valtaza.common.res.DataBinderMapperImpl());
    result.add(new stark.common.basic.DataBinderMapperImpl());
    return result;
  }
}
