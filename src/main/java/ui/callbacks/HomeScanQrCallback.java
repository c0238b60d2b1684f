/*
 * Once the permission is granted, opens FileScanQrActivity from the home fragment. The fragment
 * reference is held only to start that activity.
 */
package ui.callbacks;

import flc.ast.activity.FileScanQrActivity;
import flc.ast.fragment.HomeFragment;

import stark.common.basic.utils.StkPermissionHelper;

public final class HomeScanQrCallback extends StkPermissionHelper.ACallback {

    public final HomeFragment fragment;

    public HomeScanQrCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGranted() {
        fragment.startActivity(FileScanQrActivity.class);
    }
}
