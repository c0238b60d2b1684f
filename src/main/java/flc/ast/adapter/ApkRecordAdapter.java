/*
 * Shows one send record per row with its creation time and description, and nests a vertical
 * ApkChildAdapter listing the record's ChildBean entries. Every bind builds a fresh child adapter,
 * copies showCheckbox and installedMode into it, and forwards this adapter's item click listener.
 * As a result, clicks on nested entries reach the same listener.
 */
package flc.ast.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.R;
import flc.ast.bean.SendBean;
import flc.ast.databinding.ItemRvRecordStyleBinding;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class ApkRecordAdapter extends BaseDBRVAdapter<SendBean, ItemRvRecordStyleBinding> {

    public boolean showCheckbox;

    public boolean installedMode;

    public ApkRecordAdapter() {
        super(R.layout.item_rv_record_style, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemRvRecordStyleBinding> holder, SendBean item) {
        super.convert(holder, item);

        ItemRvRecordStyleBinding itemRvRecordStyleBinding = holder.getDataBinding();

        itemRvRecordStyleBinding.tvRecordTitle.setText(item.getCreateTime());
        itemRvRecordStyleBinding.tvRecordDesc.setText(item.getDesc());

        ApkChildAdapter apkChildAdapter = new ApkChildAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        itemRvRecordStyleBinding.rvRecordChild.setLayoutManager(layoutManager);
        itemRvRecordStyleBinding.rvRecordChild.setAdapter(apkChildAdapter);

        apkChildAdapter.setOnItemClickListener(getOnItemClickListener());
        apkChildAdapter.showCheckbox = this.showCheckbox;
        // This is the last child index, so the final entry's tag is hidden. For example, three
        // beans give 2, and an empty list gives -1, which matches no row.
        apkChildAdapter.lastPosition = item.getBeans().size() - 1;
        apkChildAdapter.installedMode = installedMode;
        // The list is set last so that the flags copied above are already in place when the child
        // rows bind.
        apkChildAdapter.setList(item.getBeans());
    }
}
