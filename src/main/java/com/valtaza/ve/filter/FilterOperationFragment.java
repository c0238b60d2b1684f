package com.valtaza.ve.filter;

import androidx.fragment.app.Fragment;

import filters.FilterItem;

/**
 * The filter choice of the video editor.
 */
public class FilterOperationFragment extends Fragment {

    public FilterItem mSelFilterItem;
}
