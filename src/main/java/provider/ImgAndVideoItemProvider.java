package provider;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.R;
import flc.ast.adapter.ImgAndVideoItemAdapter;
import flc.ast.bean.MyImgAndVideoItemBean;

/**
 * Thumbnail cell of the send / manage picture and video grid; the pick mark shows only in edit
 * mode (the adapter's editMode, copied from ImgAdapter).
 */
public class ImgAndVideoItemProvider extends BaseItemProvider<MyImgAndVideoItemBean> {
    private final ImgAndVideoItemAdapter adapter;

    public ImgAndVideoItemProvider(ImgAndVideoItemAdapter adapter) {
        this.adapter = adapter;
    }

    /** Whether the pick mark shows: the grid's edit mode. */
    protected boolean isEditMode() {
        return adapter.editMode;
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
        if (isEditMode()) {
            mark.setVisibility(View.VISIBLE);
            mark.setImageResource(item.isSelect() ? R.drawable.ic_img_select : R.drawable.ic_img_un_select);
        } else {
            mark.setVisibility(View.GONE);
        }
        helper.setGone(R.id.tvChooseDuration, true);
    }
}
