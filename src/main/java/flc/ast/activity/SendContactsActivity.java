/*
 * Lets the user pick contacts and send them by QR-based transfer. Contacts are loaded by
 * SendContactsLoadCallback through RxUtil while a waiting dialog is shown. A tap toggles the
 * contact by name in selectName, which the adapter also holds as contactList, and the button shows
 * the running count. sendTransfer copies the chosen contacts into one TfContactInfo, logs a
 * history entry through FieldMarker, and passes the batch to TransferableSendManager. It then
 * opens the QR screen and closes this one.
 */
package flc.ast.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.callback.SendContactsClickListener;
import app.callback.SendContactsLoadCallback;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.file.transfer.core.TfContactInfo;
import com.valtaza.file.transfer.core.Transferable;
import com.valtaza.file.transfer.core.TransferableSendManager;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.adapter.ContactsAdapter;
import flc.ast.bean.ContactsInfo;
import flc.ast.databinding.ActivitySendContactsBinding;
import flc.ast.manager.FieldMarker;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.bean.ContactInfo;
import stark.common.basic.collect.BaseCollectManager;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;

public class SendContactsActivity extends BaseAc<ActivitySendContactsBinding> {

    private ContactsAdapter mContactsAdapter;

    /**
     * Selected contacts are tracked by name only; the same list object is given to the adapter in
     * initView.
     */
    private List<String> selectName;

    @Override
    public int onCreate() {
        return R.layout.activity_send_contacts;
    }

    @Override
    public void initView() {
        selectName = new ArrayList<>();
        mDataBinding.rvContacts.setLayoutManager(new LinearLayoutManager(mContext));
        mContactsAdapter = new ContactsAdapter();
        mDataBinding.rvContacts.setAdapter(mContactsAdapter);
        mDataBinding.ivBack.setOnClickListener(this);
        mContactsAdapter.contactList = selectName;
        mContactsAdapter.setOnItemClickListener(this);
        mDataBinding.button.setOnClickListener(new SendContactsClickListener(this));
    }

    @Override
    public void initData() {
        showDialog(getString(R.string.index_wait));

        RxUtil.create(new SendContactsLoadCallback(this));
    }

    @Override
    public void onClick(View view) {
        if (FastClickUtil.isFastClick()) return;
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Linear search: index ends at the position of the matching name, which is then removed.
        // For example, with [Ann, Bob], tapping Bob removes index 1. Contacts with equal names
        // share one entry, so tapping either of them deselects it.
        boolean isExist = false;
        int index = -1;
        for (String name : selectName) {
            ++index;
            if (mContactsAdapter.getItem(position).getName().equals(name)) {
                isExist = true;
                break;
            }
        }
        if (isExist) {
            mContactsAdapter.getItem(position).setSelected(false);
            selectName.remove(index);
        } else {
            mContactsAdapter.getItem(position).setSelected(true);
            selectName.add(mContactsAdapter.getItem(position).getName());
        }
        // The button shows the current count, for example send_count + "2" + ")".
        mDataBinding.button.setText(getString(R.string.send_count) + selectName.size() + ")");
        mContactsAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.button) {
            sendTransfer();
        }
    }

    private void sendTransfer() {
        List<ContactInfo> contacts = new ArrayList<>();
        List<Transferable> transferableList = new ArrayList<>();
        // Every valid contact whose name matches a selected name is copied, keeping only its name
        // and phone; equal names therefore bring in all matching contacts.
        for (String str : selectName) {
            for (ContactInfo info : mContactsAdapter.getValidData()) {
                if (str.equals(info.getName())) {
                    ContactInfo contact = new ContactInfo();
                    contact.setName(info.getName());
                    contact.setPhone(info.getPhone());
                    contacts.add(contact);
                }
            }
        }
        // One batch holding every chosen contact, so the receiver stores each contact once.
        transferableList.add(new TfContactInfo(contacts));
        // The size shown is the total number of characters in the names and phones. For example,
        // "Ann" with "123456" gives 9, which byte2FitMemorySize formats with 0 decimals.
        long itemSize = 0L;
        for (ContactInfo item : contacts) {
            itemSize += item.getName().length() + item.getPhone().length();
        }

        // Records the send with a minute-precision timestamp title and details of contact count,
        // bar_text and size, together with the copied contacts.
        BaseCollectManager removeOffset = new FieldMarker();
        String title = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy/MM/dd HH:mm");
        String details = contacts.size() + getString(R.string.bar_text) + ConvertUtils.byte2FitMemorySize(itemSize, 0);
        removeOffset.add(new ContactsInfo(title, details, contacts));

        // The batch is set on the send manager before the QR screen starts, so that screen has it
        // to send.
        TransferableSendManager.getInstance().setTransferables(transferableList);

        startActivity(FileSendShowQrActivity.class);

        onBackPressed();
    }

    /**
     * Static access for the load callback and the button listener.
     */
    public static ContactsAdapter getContactsAdapter(SendContactsActivity activity) {
        return activity.mContactsAdapter;
    }

    public static List<String> getSelectName(SendContactsActivity activity) {
        return activity.selectName;
    }
}
