/*
 * Free-use gate for sending videos from the image and video send screen. Unlike the photo gate, it
 * compares against the freeTotalNum passed in. Earlier sends are kept under
 * key_send_video_total_num and increased by the path list size, after which the transfer starts.
 */
package app.callback;

import app.sysinfo.SendVideoPrefsHolder;

import flc.ast.activity.SendImgAndVideoActivity;

import stark.common.basic.event.usersys.IUserSysEvent;

public final class SendVideoPayCallback implements IUserSysEvent.IPayEventFreeNumCallback {

    public final SendMediaClickListener owner;

    public SendVideoPayCallback(SendMediaClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean hasRemainFreeNum(int freeTotalNum) {
        int preSize = SendVideoPrefsHolder.holder.prefs.getInt("key_send_video_total_num", 0);
        // With freeTotalNum 3 and 1 stored, 2 paths give 3 <= 3, which is true; 3 paths give 4,
        // which is false.
        return preSize + SendImgAndVideoActivity.getListPath(owner.activity).size() <= freeTotalNum;
    }

    @Override
    public void onPayOk(boolean isSubs) {
        int preSize = SendVideoPrefsHolder.holder.prefs.getInt("key_send_video_total_num", 0);
        SendImgAndVideoActivity activity = owner.activity;
        int curTotalSize = preSize + SendImgAndVideoActivity.getListPath(activity).size();
        SendVideoPrefsHolder.holder.putInt("key_send_video_total_num", curTotalSize);
        SendImgAndVideoActivity.callSendTransfer(activity);
    }
}
