/*
 * Shows each FormatItem's name on a background that reflects its selected flag, using a selected
 * drawable and text color or a normal pair. Selection is read from the item on every bind, so a
 * caller moves it by changing the flags and refreshing the rows.
 */
package flc.ast.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import format.FormatItem;

import flc.ast.R;
import flc.ast.databinding.ItemRvFormatStyleBinding;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class FormatAdapter extends BaseDBRVAdapter<FormatItem, ItemRvFormatStyleBinding> {
    public FormatAdapter() {
        super(R.layout.item_rv_format_style, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemRvFormatStyleBinding> holder, FormatItem item) {
        super.convert(holder, item);

        ItemRvFormatStyleBinding binding = holder.getDataBinding();

        binding.tvFormatName.setText(item.name);
        // Both branches set the background and the text color, so a recycled row never keeps the
        // other state's look.
        if (item.selected) {
            binding.viewFormatBg.setBackgroundResource(R.drawable.icon_format_selected);
            binding.tvFormatName.setTextColor(Color.parseColor("#ffffff"));
        } else {
            binding.viewFormatBg.setBackgroundResource(R.drawable.icon_format_normal);
            binding.tvFormatName.setTextColor(Color.parseColor("#8A8A8A"));
        }
    }
}
