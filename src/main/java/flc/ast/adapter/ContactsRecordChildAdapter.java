/*
 * Binds one ContactInfo per row with its name, phone and a first-character badge. A selection
 * checkbox appears only when showCheckbox, set by ContactsRecordAdapter, is true.
 */
package flc.ast.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.R;
import flc.ast.databinding.ItemRvContactChildRecordStyleBinding;

import stark.common.basic.adapter.BaseDBRVAdapter;
import stark.common.basic.bean.ContactInfo;

public class ContactsRecordChildAdapter extends BaseDBRVAdapter<ContactInfo, ItemRvContactChildRecordStyleBinding> {

    public boolean showCheckbox;

    public ContactsRecordChildAdapter() {
        super(R.layout.item_rv_contact_child_record_style, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemRvContactChildRecordStyleBinding> helper, ContactInfo item) {
        super.convert(helper, item);

        ItemRvContactChildRecordStyleBinding binding = helper.getDataBinding();
        // The checkbox state is updated only while it is visible. A hidden checkbox keeps whatever
        // state it last had.
        if (this.showCheckbox) {
            binding.ivContactCheckbox.setVisibility(View.VISIBLE);
            binding.ivContactCheckbox.setSelected(item.isSelected());
        } else {
            binding.ivContactCheckbox.setVisibility(View.GONE);
        }


        // The guard skips substring for an empty name. In that case the badge keeps whatever text
        // the layout or a recycled row left in it.
        if (item.getName().length() >= 1) {
            String nameFirst = item.getName().substring(0, 1);
            binding.tvNameFirst.setText(nameFirst);
        }
        binding.tvName.setText(item.getName());
        binding.tvPhone.setText(item.getPhone());

    }
}
