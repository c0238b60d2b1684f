/*
 * Once the permission is granted, opens FileManagerActivity from the folder fragment. The fragment
 * reference is held only to start that activity.
 */
package ui.callbacks;

import flc.ast.activity.FileManagerActivity;
import flc.ast.fragment.FolderFragment;

import stark.common.basic.utils.StkPermissionHelper;

public final class FolderFileManagerCallback extends StkPermissionHelper.ACallback {

    public final FolderFragment fragment;

    public FolderFileManagerCallback(FolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGranted() {
        fragment.startActivity(FileManagerActivity.class);
    }
}
