package click;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import flc.ast.R;
import flc.ast.adapter.ImgAdapter;
import flc.ast.adapter.ImgAndVideoItemAdapter;
import flc.ast.bean.MyImgAndVideoBean;
import flc.ast.bean.MyImgAndVideoItemBean;
import flc.ast.databinding.ItemImgAndVideoBinding;

/**
 * Tap on a picture or video of one date group in edit mode: toggles that item, marks the group
 * selected when all its items are, and tells the screen through ImgAdapter.selectListener.
 */
public final class ImgItemClickListener implements OnItemClickListener {
    public final ImgAdapter imgAdapter;
    public final ImgAndVideoItemAdapter itemAdapter;
    public final MyImgAndVideoBean group;
    public final ItemImgAndVideoBinding binding;

    public ImgItemClickListener(ImgAdapter imgAdapter, ImgAndVideoItemAdapter itemAdapter, MyImgAndVideoBean group,
                                ItemImgAndVideoBinding binding) {
        this.imgAdapter = imgAdapter;
        this.itemAdapter = itemAdapter;
        this.group = group;
        this.binding = binding;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Items are picked only in edit mode, as groups are.
        if (!imgAdapter.editMode) {
            return;
        }
        MyImgAndVideoItemBean item = itemAdapter.getItem(position);
        item.setSelect(!item.isSelect());
        itemAdapter.notifyItemChanged(position);
        boolean allSelected = true;
        for (MyImgAndVideoItemBean bean : group.getList()) {
            if (!bean.isSelect()) {
                allSelected = false;
                break;
            }
        }
        binding.ivImgSelect.setImageResource(allSelected ? R.drawable.ic_img_select : R.drawable.ic_img_un_select);
        if (imgAdapter.selectListener != null) {
            // The screen's listener flips the group flag and recounts the selected paths, so the
            // flag is set to the opposite of the new state first.
            group.setSelect(!allSelected);
            imgAdapter.selectListener.onSelect(imgAdapter.getItemPosition(group));
        } else {
            group.setSelect(allSelected);
        }
    }
}
