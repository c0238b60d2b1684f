/*
 * Grid cell for picking media. Glide loads each SelectMediaEntity's path as a thumbnail, and the
 * select icon follows the entity's checked flag. When MimeUtils judges the path to be a video, the
 * cell also shows the video's duration.
 */
package flc.ast.adapter;

import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.valtaza.picselect.entity.SelectMediaEntity;

import flc.ast.R;
import flc.ast.databinding.ItemRvChooseAlbumStyleBinding;

import stark.common.basic.adapter.BaseDBRVAdapter;
import stark.common.basic.utils.MimeUtils;

public class PhotoAlbumAdapter extends BaseDBRVAdapter<SelectMediaEntity, ItemRvChooseAlbumStyleBinding> {

    public PhotoAlbumAdapter() {
        super(R.layout.item_rv_choose_album_style, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemRvChooseAlbumStyleBinding> holder, SelectMediaEntity item) {
        super.convert(holder, item);

        ItemRvChooseAlbumStyleBinding binding = holder.getDataBinding();
        Glide.with(binding.ivChooseAlbum.getContext())
                .load(item.getPath())
                .into(binding.ivChooseAlbum);

        // Selection comes from the entity on every bind, so callers change isChecked and refresh
        // the cell to update it.
        binding.ivChooseIsSelect.setSelected(item.isChecked());

        if (MimeUtils.isVideoMimeType(item.getPath())) {
            // The duration in milliseconds is formatted with the mm:ss pattern, which has no hour
            // field.
            binding.tvChooseDuration.setText(TimeUtils.millis2String(item.getDuration(), "mm:ss"));
            binding.tvChooseDuration.setVisibility(View.VISIBLE);
        } else {
            // For non-video files the duration label is hidden, so a recycled cell never shows a
            // stale duration.
            binding.tvChooseDuration.setVisibility(View.GONE);
        }
    }
}
