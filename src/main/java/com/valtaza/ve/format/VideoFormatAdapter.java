/*
 * Lists VideoFormats in the platform's one-line row layout, using each format's string form as its
 * label, and marks the row at selectedPosition as selected.
 */
package com.valtaza.ve.format;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import stark.common.basic.media.video.VideoFormat;

/**
 * The video formats to choose from; the row at selectedPosition is shown selected.
 */
public class VideoFormatAdapter extends BaseQuickAdapter<VideoFormat, BaseViewHolder> {

    public int selectedPosition;

    public VideoFormatAdapter() {
        super(android.R.layout.simple_list_item_1);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VideoFormat item) {
        TextView textView = holder.getView(android.R.id.text1);
        // String.valueOf uses the format's toString, and gives "null" for a null item.
        textView.setText(String.valueOf(item));
        // Rows only pick up a new selectedPosition when they are bound again.
        textView.setSelected(getItemPosition(item) == selectedPosition);
    }
}
