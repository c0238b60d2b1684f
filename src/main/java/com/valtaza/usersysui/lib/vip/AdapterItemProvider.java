/*
 * Each row binds itself once when its holder is created, and convert fetches that binding again
 * for each contact shown. The check mark compares the contact's name with adapter.contactList.
 */
package com.valtaza.usersysui.lib.vip;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.R;
import flc.ast.adapter.ContactsAdapter;
import flc.ast.databinding.ItemRvContactChildRecordStyleBinding;

import stark.common.basic.bean.ContactInfo;

/**
 * Contact row of ContactsAdapter: the name's first letter, name, phone, and a check mark when the
 * name is in the adapter's contactList (the chosen names).
 */
public class AdapterItemProvider extends BaseItemProvider<ContactInfo> {

    public final ContactsAdapter adapter;
    /** The row's item view type. */
    public final int viewType;

    public AdapterItemProvider(ContactsAdapter adapter, int viewType) {
        this.adapter = adapter;
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_rv_contact_child_record_style;
    }

    @Override
    public void onViewHolderCreated(@NonNull BaseViewHolder viewHolder, int viewType) {
        // Attaches the binding to the row view so convert can look it up with getBinding.
        DataBindingUtil.bind(viewHolder.itemView);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ContactInfo item) {
        ItemRvContactChildRecordStyleBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (binding == null) {
            return;
        }
        // A null name becomes "", so substring(0, 1) is never called on an empty string; "Ann"
        // shows "A".
        String name = item.getName() == null ? "" : item.getName();
        binding.tvNameFirst.setText(name.isEmpty() ? "" : name.substring(0, 1));
        binding.tvName.setText(name);
        binding.tvPhone.setText(item.getPhone());
        binding.ivContactCheckbox.setVisibility(View.VISIBLE);
        // Matching is by name string: every contact whose name is in the list shows checked, and a
        // null list checks none.
        binding.ivContactCheckbox.setSelected(adapter.contactList != null && adapter.contactList.contains(name));
    }
}
