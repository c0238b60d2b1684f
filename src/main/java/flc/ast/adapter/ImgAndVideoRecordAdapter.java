/*
 * Shows one image and video record per row. The title is the date with the item count, the
 * description is the count plus the total file size, and a four-column grid shows the items in a
 * fresh ImgAndVideoItemAdapter1. showCheckbox becomes the grid's editMode, and the outer item
 * click listener is forwarded to the grid.
 */
package flc.ast.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import java.io.File;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.R;
import flc.ast.bean.MyImgAndVideoBean;
import flc.ast.bean.MyImgAndVideoItemBean;
import flc.ast.databinding.ItemRvImgVideoStyleBinding;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class ImgAndVideoRecordAdapter extends BaseDBRVAdapter<MyImgAndVideoBean, ItemRvImgVideoStyleBinding> {

    public boolean showCheckbox;

    public ImgAndVideoRecordAdapter() {
        super(R.layout.item_rv_img_video_style, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemRvImgVideoStyleBinding> helper, MyImgAndVideoBean item) {
        super.convert(helper, item);
        ItemRvImgVideoStyleBinding binding = helper.getDataBinding();

        // The layout manager is set on every bind, even when the list is empty and no grid adapter
        // gets attached.
        binding.rvRecordChild.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // When CollectionUtils.isEmpty returns true, the title, description and child adapter are all left unset.
        if (!CollectionUtils.isEmpty(item.getList())) {
            binding.tvRecordTitle.setText(item.getDate() + "  (" + item.getList().size() + ")");
            // The size is the sum of the files' lengths in bytes.
            long imgAndVideoSize = 0;
            for (int i = 0; i < item.getList().size(); i++) {
                // The raw list element is cast to MyImgAndVideoItemBean to read its path. For
                // example, files of 1000 and 2048 bytes sum to 3048, formatted with 0 decimal
                // places. A missing file has length 0 and adds nothing.
                imgAndVideoSize += new File(((MyImgAndVideoItemBean) item.getList().get(i)).getPath()).length();
            }
            binding.tvRecordDesc.setText(item.getList().size() + getContext().getString(R.string.contacts_g)
                    + ConvertUtils.byte2FitMemorySize(imgAndVideoSize, 0));

            ImgAndVideoItemAdapter1 imgAndVideoItemAdapter1 = new ImgAndVideoItemAdapter1();

            binding.rvRecordChild.setAdapter(imgAndVideoItemAdapter1);
            // editMode is set before setList so the grid rows bind with the current checkbox mode.
            imgAndVideoItemAdapter1.editMode = this.showCheckbox;
            imgAndVideoItemAdapter1.setList(item.getList());
            imgAndVideoItemAdapter1.setOnItemClickListener(getOnItemClickListener());
        }
    }
}
