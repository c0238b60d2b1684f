/*
 * Once the permission is granted, sets the static flags of SendImgAndVideoActivity to video on and
 * manager on, then starts it. The flags are static fields, not Intent extras, so they must be
 * written before the launch and keep whatever the last caller set.
 */
package ui.callbacks;

import flc.ast.activity.SendImgAndVideoActivity;
import flc.ast.fragment.FolderFragment;

import stark.common.basic.utils.StkPermissionHelper;

public final class FolderSendVideoCallback extends StkPermissionHelper.ACallback {

    public final FolderFragment fragment;

    public FolderSendVideoCallback(FolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGranted() {
        // Video mode: the image variant writes false here.
        SendImgAndVideoActivity.sHasVideoType = true;
        SendImgAndVideoActivity.sHasManager = true;
        fragment.startActivity(SendImgAndVideoActivity.class);
    }
}
