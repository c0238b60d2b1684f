/*
 * Free-use gate for sending photos from the image and video send screen, reached through
 * SendMediaClickListener. hasRemainFreeNum checks the stored count plus the current path list
 * against 4. onPayOk adds the list size to the stored count before starting the transfer.
 */
package app.callback;

import app.sysinfo.SendPhotoPrefsHolder;

import flc.ast.activity.SendImgAndVideoActivity;

import stark.common.basic.event.usersys.IUserSysEvent;

public final class SendPhotoPayCallback implements IUserSysEvent.IPayEventFreeNumCallback {

    public final SendMediaClickListener owner;

    public SendPhotoPayCallback(SendMediaClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean hasRemainFreeNum(int freeTotalNum) {
        int preSize = SendPhotoPrefsHolder.holder.prefs.getInt("key_send_photo_total_num", 0);
        // With 3 stored and 1 selected, 4 <= 4 passes; with 2 selected the sum is 5, which fails.
        // freeTotalNum is not read here.
        return preSize + SendImgAndVideoActivity.getListPath(owner.activity).size() <= 4;
    }

    @Override
    public void onPayOk(boolean isSubs) {
        int preSize = SendPhotoPrefsHolder.holder.prefs.getInt("key_send_photo_total_num", 0);
        SendImgAndVideoActivity activity = owner.activity;
        int curTotalSize = preSize + SendImgAndVideoActivity.getListPath(activity).size();
        // The count is stored before callSendTransfer starts the transfer.
        SendPhotoPrefsHolder.holder.putInt("key_send_photo_total_num", curTotalSize);
        SendImgAndVideoActivity.callSendTransfer(activity);
    }
}
