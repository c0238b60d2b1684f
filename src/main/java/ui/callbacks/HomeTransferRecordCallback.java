/*
 * Once the permission is granted, opens TransferRecordActivity from the home fragment. The
 * fragment reference is held only to start that activity.
 */
package ui.callbacks;

import flc.ast.activity.TransferRecordActivity;
import flc.ast.fragment.HomeFragment;

import stark.common.basic.utils.StkPermissionHelper;

public final class HomeTransferRecordCallback extends StkPermissionHelper.ACallback {

    public final HomeFragment fragment;

    public HomeTransferRecordCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGranted() {
        fragment.startActivity(TransferRecordActivity.class);
    }
}
