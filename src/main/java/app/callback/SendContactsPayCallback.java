/*
 * Free-use gate for sending contacts, reached through the click listener. Selected-name counts
 * build up in prefs under key_send_contacts_total_num. onPayOk reruns the activity's click handler
 * with the send button, then adds the selection size to the stored count.
 */
package app.callback;

import app.sysinfo.SendContactsPrefsHolder;

import flc.ast.activity.SendContactsActivity;
import flc.ast.databinding.ActivitySendContactsBinding;

import stark.common.basic.event.usersys.IUserSysEvent;

public final class SendContactsPayCallback implements IUserSysEvent.IPayEventFreeNumCallback {

    public final SendContactsClickListener owner;

    public SendContactsPayCallback(SendContactsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean hasRemainFreeNum(int freeTotalNum) {
        int preSize = SendContactsPrefsHolder.holder.prefs.getInt("key_send_contacts_total_num", 0);
        // The limit is a fixed 5. With 3 stored and 2 selected, 5 <= 5 passes; with 3 selected the
        // sum is 6, which fails.
        return preSize + SendContactsActivity.getSelectName(owner.activity).size() <= 5;
    }

    @Override
    public void onPayOk(boolean isSubs) {
        SendContactsActivity activity = owner.activity;
        // Passing the binding's button view routes the call into the activity's send branch of its
        // click handler.
        activity.onClickCallback(((ActivitySendContactsBinding) activity.mDataBinding).button);
        int preSize = SendContactsPrefsHolder.holder.prefs.getInt("key_send_contacts_total_num", 0);
        int curTotalSize = preSize + SendContactsActivity.getSelectName(activity).size();
        SendContactsPrefsHolder.holder.putInt("key_send_contacts_total_num", curTotalSize);
    }
}
