/*
 * Free-use gate for adding files to the privacy folder, created by the permission callback.
 * onPayOk runs the folder's add-file action.
 */
package app.callback;

import flc.ast.activity.PrivacyFolderActivity;

import stark.common.basic.event.usersys.IUserSysEvent;

public final class PrivacyPayCallback implements IUserSysEvent.IPayEventFreeNumCallback {

    public final PrivacyPermissionCallback owner;

    public PrivacyPayCallback(PrivacyPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public boolean hasRemainFreeNum(int freeTotalNum) {
        PrivacyFolderActivity activity = owner.activity;
        // Free uses remain while the adapter has no data list or holds fewer than freeTotalNum
        // items. With a total of 5, four items give true and five give false.
        return PrivacyFolderActivity.getFileAdapter(activity).getData() == null
            || PrivacyFolderActivity.getFileAdapter(activity).getData().size() < freeTotalNum;
    }

    @Override
    public void onPayOk(boolean isSubs) {
        PrivacyFolderActivity.triggerAddFile(owner.activity);
    }
}
