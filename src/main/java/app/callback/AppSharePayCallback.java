/*
 * Pay-event callback for sending APKs that measures free use by a running count of sent packages,
 * stored under key_send_apk_total_num.
 */
package app.callback;

import flc.ast.activity.AppActivity;

import app.sysinfo.AppPrefsHolder;

import stark.common.basic.event.usersys.IUserSysEvent;

public final class AppSharePayCallback implements IUserSysEvent.IPayEventFreeNumCallback {
    public final AppSendClickListener owner;

    public AppSharePayCallback(AppSendClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final boolean hasRemainFreeNum(int free) {
        int i = AppPrefsHolder.store.prefs.getInt("key_send_apk_total_num", 0);
        // Free use remains while the stored total plus the current selection stays at or under
        // free. For example, 1 sent plus 2 selected passes against free 3, but 2 plus 2 fails.
        return i + AppActivity.getSelApkBeans(owner.activity).size() <= free;
    }

    @Override
    public final void onPayOk(boolean isPaid) {
        AppActivity activity = owner.activity;
        AppActivity.triggerSendTransfer(activity);
        // The stored total grows by the selection size only after triggerSendTransfer has been
        // called.
        int i = AppPrefsHolder.store.prefs.getInt("key_send_apk_total_num", 0);
        int total = i + AppActivity.getSelApkBeans(activity).size();
        AppPrefsHolder.store.putInt("key_send_apk_total_num", total);
    }
}
