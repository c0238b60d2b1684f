/*
 * Shows a list of image path or URL strings in a RecyclerView, one string per row. Each bind loads
 * the string into ivPhoto with Glide and labels the row with its 1-based position.
 */
package flc.ast.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.R;
import flc.ast.databinding.ItemRvPhotoChildStyleBinding;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class PhotoChildAdapter extends BaseDBRVAdapter<String, ItemRvPhotoChildStyleBinding> {
    public PhotoChildAdapter() {
        super(R.layout.item_rv_photo_child_style, 0);
    }

    @Override
    public final void convert(BaseDataBindingHolder<ItemRvPhotoChildStyleBinding> holder, String item) {
        super.convert(holder, item);
        ItemRvPhotoChildStyleBinding dataBinding = holder.getDataBinding();
        Glide.with(getContext()).load(item).into(dataBinding.ivPhoto);
        // The position is read when the row is bound, so the third row shows "3".
        dataBinding.tvPosition.setText((holder.getAdapterPosition() + 1) + "");
    }
}
