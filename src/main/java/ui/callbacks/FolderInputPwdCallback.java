/*
 * Once the permission is granted, opens InputPwdActivity from the folder fragment. The fragment
 * reference is held only to start that activity.
 */
package ui.callbacks;

import flc.ast.activity.InputPwdActivity;
import flc.ast.fragment.FolderFragment;

import stark.common.basic.utils.StkPermissionHelper;

public final class FolderInputPwdCallback extends StkPermissionHelper.ACallback {

    public final FolderFragment fragment;

    public FolderInputPwdCallback(FolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGranted() {
        fragment.startActivity(InputPwdActivity.class);
    }
}
