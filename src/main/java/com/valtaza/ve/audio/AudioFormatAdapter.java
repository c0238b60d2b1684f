/*
 * Each row shows String.valueOf of its format in the platform's one-line text layout.
 */
package com.valtaza.ve.audio;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import stark.common.basic.media.audio.AudioFormat;

/**
 * The audio formats to choose from; the row at selPosition is shown selected.
 */
public class AudioFormatAdapter extends BaseQuickAdapter<AudioFormat, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is selected until this is changed.
     */
    public int selPosition;

    public AudioFormatAdapter() {
        super(android.R.layout.simple_list_item_1);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AudioFormat item) {
        TextView textView = holder.getView(android.R.id.text1);
        textView.setText(String.valueOf(item));
        // The row's position is looked up from the item itself and compared with selPosition.
        textView.setSelected(getItemPosition(item) == selPosition);
    }
}
