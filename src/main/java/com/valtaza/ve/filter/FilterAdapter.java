/*
 * Lists FilterItems by name in the platform's one-line row layout and marks the row at selPosition
 * as selected.
 */
package com.valtaza.ve.filter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import filters.FilterItem;

/**
 * The video filters to choose from; the row at selPosition is shown selected.
 */
public class FilterAdapter extends BaseQuickAdapter<FilterItem, BaseViewHolder> {

    public int selPosition;

    public FilterAdapter() {
        super(android.R.layout.simple_list_item_1);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FilterItem item) {
        TextView textView = holder.getView(android.R.id.text1);
        textView.setText(item.name);
        // Only the row whose position equals selPosition is selected, so after selPosition changes
        // the rows must be rebound before the mark moves.
        textView.setSelected(getItemPosition(item) == selPosition);
    }
}
