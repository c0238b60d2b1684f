/*
 * Once the permission is granted, opens AudioManagerActivity from the folder fragment. The
 * fragment reference is held only to start that activity.
 */
package ui.callbacks;

import flc.ast.activity.AudioManagerActivity;
import flc.ast.fragment.FolderFragment;

import stark.common.basic.utils.StkPermissionHelper;

public final class FolderAudioManagerCallback extends StkPermissionHelper.ACallback {

    public final FolderFragment fragment;

    public FolderAudioManagerCallback(FolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGranted() {
        fragment.startActivity(AudioManagerActivity.class);
    }
}
