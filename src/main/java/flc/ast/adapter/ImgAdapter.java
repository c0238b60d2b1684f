/*
 * Groups images and videos by date. Each row shows the date with its item count and a three-column
 * grid of the group's items through a fresh ImgAndVideoItemAdapter. editMode is copied into the
 * grid and also reveals a per-group select icon that follows the bean's select flag. Clicks inside
 * the grid go to an ImgItemClickListener built from this adapter, the grid adapter, the group bean
 * and its binding.
 */
package flc.ast.adapter;

import click.ImgItemClickListener;

import callback.DialogCallbackListener;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.R;
import flc.ast.bean.MyImgAndVideoBean;
import flc.ast.databinding.ItemImgAndVideoBinding;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class ImgAdapter extends BaseDBRVAdapter<MyImgAndVideoBean, ItemImgAndVideoBinding> {

    public boolean editMode;
    public DialogCallbackListener selectListener;

    public ImgAdapter() {
        super(R.layout.item_img_and_video, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemImgAndVideoBinding> baseDataBindingHolder, MyImgAndVideoBean myImgAndVideoItemBean) {
        super.convert(baseDataBindingHolder, myImgAndVideoItemBean);
        ItemImgAndVideoBinding binding = baseDataBindingHolder.getDataBinding();
        // For example, a group with 5 items gets the date, two spaces, then "(5)".
        binding.tvImgTitle.setText(myImgAndVideoItemBean.getDate() + "  (" + myImgAndVideoItemBean.getList().size() + ")");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        binding.rvImgList.setLayoutManager(gridLayoutManager);

        ImgAndVideoItemAdapter imgAndVideoItemAdapter = new ImgAndVideoItemAdapter();
        binding.rvImgList.setAdapter(imgAndVideoItemAdapter);

        // editMode is copied before setList so the grid rows bind with the current mode.
        imgAndVideoItemAdapter.editMode = this.editMode;
        imgAndVideoItemAdapter.setList(myImgAndVideoItemBean.getList());
        imgAndVideoItemAdapter.setOnItemClickListener(new ImgItemClickListener(this, imgAndVideoItemAdapter, myImgAndVideoItemBean, binding));

        // The group icon switches between selected and unselected images only in edit mode.
        // Outside edit mode it is hidden.
        if (editMode) {
            binding.ivImgSelect.setVisibility(View.VISIBLE);
            if (myImgAndVideoItemBean.isSelect()) {
                binding.ivImgSelect.setImageResource(R.drawable.ic_img_select);
            } else {
                binding.ivImgSelect.setImageResource(R.drawable.ic_img_un_select);
            }
        } else {
            binding.ivImgSelect.setVisibility(View.GONE);
        }
    }
}
