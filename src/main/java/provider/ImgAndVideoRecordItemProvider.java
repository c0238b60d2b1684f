package provider;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.R;
import flc.ast.adapter.ImgAndVideoItemAdapter1;
import flc.ast.bean.MyImgAndVideoItemBean;

/**
 * Thumbnail cell of a transfer record's picture or video grid; the pick mark shows only while
 * the records are being managed (the adapter's editMode).
 */
public class ImgAndVideoRecordItemProvider extends BaseItemProvider<MyImgAndVideoItemBean> {
    private final ImgAndVideoItemAdapter1 adapter;

    public ImgAndVideoRecordItemProvider(ImgAndVideoItemAdapter1 adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_rv_choose_album_style;
    }

    @Override
    public void convert(BaseViewHolder helper, MyImgAndVideoItemBean item) {
        ImageView thumb = helper.getView(R.id.ivChooseAlbum);
        Glide.with(thumb.getContext()).load(item.getPath()).into(thumb);
        ImageView mark = helper.getView(R.id.ivChooseIsSelect);
        if (adapter.editMode) {
            mark.setVisibility(View.VISIBLE);
            mark.setImageResource(item.isSelect() ? R.drawable.ic_img_select : R.drawable.ic_img_un_select);
        } else {
            mark.setVisibility(View.GONE);
        }
        helper.setGone(R.id.tvChooseDuration, true);
    }
}
