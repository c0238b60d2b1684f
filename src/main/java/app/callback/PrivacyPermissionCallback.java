/*
 * Once permission is granted, starts the privacy album's pay-or-free flow. It passes itself so the
 * pay callback can reach the activity.
 */
package app.callback;

import flc.ast.activity.PrivacyFolderActivity;

import stark.common.basic.event.usersys.UserSysEventProxy;
import stark.common.basic.utils.StkPermissionHelper;

public final class PrivacyPermissionCallback extends StkPermissionHelper.ACallback {

    public final PrivacyFolderActivity activity;

    public PrivacyPermissionCallback(PrivacyFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // Uses the feature key privacyAlbum with a free total of 5, which PrivacyPayCallback
        // compares against the folder's item count.
        UserSysEventProxy.getInstance().payEventWithFreeNum(activity, "privacyAlbum", 5, new PrivacyPayCallback(this));
    }
}
