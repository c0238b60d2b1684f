/*
 * Free-use gate for the photo picker's image-to-PDF action. The running count is kept in prefs
 * under key_send_apk_total_num. onPayOk starts the conversion first and then adds the current
 * selection size to that count.
 */
package app.callback;

import app.sysinfo.AppPrefsHolder;

import flc.ast.activity.SelectPhotoActivity;

import stark.common.basic.event.usersys.IUserSysEvent;

public final class SelectPhotoPayCallback implements IUserSysEvent.IPayEventFreeNumCallback {

    public final SelectPhotoActivity activity;

    public SelectPhotoPayCallback(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean hasRemainFreeNum(int freeTotalNum) {
        int preSize = AppPrefsHolder.holder.prefs.getInt("key_send_apk_total_num", 0);
        // The limit is a fixed 2 and does not use freeTotalNum. With 1 stored and 1 selected, 2 <=
        // 2 gives true; with 2 selected the sum is 3, which gives false.
        return preSize + SelectPhotoActivity.getPhotoList(activity).size() <= 2;
    }

    @Override
    public void onPayOk(boolean isSubs) {
        SelectPhotoActivity activity = this.activity;
        SelectPhotoActivity.triggerImg2Pdf(activity);
        int preSize = AppPrefsHolder.holder.prefs.getInt("key_send_apk_total_num", 0);
        int curTotalSize = preSize + SelectPhotoActivity.getPhotoList(activity).size();
        AppPrefsHolder.holder.putInt("key_send_apk_total_num", curTotalSize);
    }
}
