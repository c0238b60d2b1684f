/*
 * Once the permission is granted, sets the static flags of SendImgAndVideoActivity to video off
 * and manager on, then starts it. The flags are static fields, not Intent extras, so they must be
 * written before the launch and keep whatever the last caller set.
 */
package ui.callbacks;

import flc.ast.activity.SendImgAndVideoActivity;
import flc.ast.fragment.FolderFragment;

import stark.common.basic.utils.StkPermissionHelper;

public final class FolderSendImageCallback extends StkPermissionHelper.ACallback {

    public final FolderFragment fragment;

    public FolderSendImageCallback(FolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGranted() {
        // Image mode: the home entry writes the same flag, but with the manager flag false.
        SendImgAndVideoActivity.sHasVideoType = false;
        SendImgAndVideoActivity.sHasManager = true;
        fragment.startActivity(SendImgAndVideoActivity.class);
    }
}
