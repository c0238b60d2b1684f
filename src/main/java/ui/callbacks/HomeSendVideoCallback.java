package ui.callbacks;

import flc.ast.activity.SendImgAndVideoActivity;
import flc.ast.fragment.HomeFragment;

import stark.common.basic.utils.StkPermissionHelper;

/**
 * This runs after the storage permission is granted from the home dialog's send-video button.
 */
public final class HomeSendVideoCallback extends StkPermissionHelper.ACallback {

    public final HomeSendVideoClickListener clickListener;

    public HomeSendVideoCallback(HomeSendVideoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onGranted() {
        SendImgAndVideoActivity.sHasVideoType = true;
        // Setting sHasManager to false distinguishes this home entry from the folder screen, which
        // sets it true. dialog.dismiss() is called after the launch.
        SendImgAndVideoActivity.sHasManager = false;
        ((HomeFragment) clickListener.holder.target).startActivity(SendImgAndVideoActivity.class);
        clickListener.dialog.dismiss();
    }
}
