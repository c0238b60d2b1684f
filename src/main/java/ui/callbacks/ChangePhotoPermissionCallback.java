/*
 * Once the permission is granted, opens SelectPhotoActivity from the change fragment with request
 * code 3. The result comes back to that fragment's onActivityResult under that same code.
 */
package ui.callbacks;

import android.content.Intent;

import flc.ast.activity.SelectPhotoActivity;
import flc.ast.fragment.ChangeFragment;

import stark.common.basic.utils.StkPermissionHelper;

public final class ChangePhotoPermissionCallback extends StkPermissionHelper.ACallback {

    public final ChangeFragment fragment;

    public ChangePhotoPermissionCallback(ChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGranted() {
        // The fragment's mContext builds the Intent, but the fragment itself starts it so it
        // receives the result.
        fragment.startActivityForResult(new Intent(fragment.mContext, SelectPhotoActivity.class), 3);
    }
}
