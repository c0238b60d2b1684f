/*
 * Shows one contact backup record per row. Each row has a title of the date and contact count, a
 * description of the count plus an approximate size, and a nested vertical
 * ContactsRecordChildAdapter listing the contacts. showCheckbox is copied into the fresh child
 * adapter on every bind, and the outer item click listener is forwarded so clicks on nested
 * contacts reach it.
 */
package flc.ast.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.R;
import flc.ast.bean.ContactsInfo;
import flc.ast.databinding.ItemRvContactsRecordStyleBinding;

import stark.common.basic.adapter.BaseDBRVAdapter;
import stark.common.basic.bean.ContactInfo;

public class ContactsRecordAdapter extends BaseDBRVAdapter<ContactsInfo, ItemRvContactsRecordStyleBinding> {

    public boolean showCheckbox;

    public ContactsRecordAdapter() {
        super(R.layout.item_rv_contacts_record_style, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemRvContactsRecordStyleBinding> helper, ContactsInfo item) {
        super.convert(helper, item);

        ItemRvContactsRecordStyleBinding binding = helper.getDataBinding();
        // For example, a record with 12 contacts gets a title of the date, two spaces, then
        // "(12)".
        binding.tvRecordTitle.setText(item.getDate() + "  (" + item.getContactsInfoList().size() + ")");

        ContactsRecordChildAdapter contactsRecordChildAdapter = new ContactsRecordChildAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.rvRecordChild.setLayoutManager(layoutManager);

        // The size counts the characters of each name and phone number as bytes. For example,
        // "Ann"/"12345" and "Bo"/"678" give 3+5+2+3 = 13, which byte2FitMemorySize renders with 0
        // decimal places.
        long contactsSize = 0;
        for (ContactInfo contactInfo : item.getContactsInfoList()) {
            contactsSize += (contactInfo.getName().length() + contactInfo.getPhone().length());
        }
        binding.tvRecordDesc.setText(item.getContactsInfoList().size() + getContext().getString(R.string.contacts_g)
                + ConvertUtils.byte2FitMemorySize(contactsSize, 0));

        binding.rvRecordChild.setAdapter(contactsRecordChildAdapter);
        // This is copied before setList so the child rows bind with the current checkbox mode.
        contactsRecordChildAdapter.showCheckbox = this.showCheckbox;
        // Items and the click listener are attached only when CollectionUtils.isEmpty returns false; otherwise the
        // fresh child adapter stays empty.
        if (!CollectionUtils.isEmpty(item.getContactsInfoList())) {
            contactsRecordChildAdapter.setList(item.getContactsInfoList());
            contactsRecordChildAdapter.setOnItemClickListener(getOnItemClickListener());
        }
    }
}
