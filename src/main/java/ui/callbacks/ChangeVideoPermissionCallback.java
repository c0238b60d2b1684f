/*
 * Once the permission is granted, opens SelectVideoActivity from the change fragment with request
 * code 200. The result comes back to that fragment's onActivityResult under that same code.
 */
package ui.callbacks;

import android.content.Intent;

import flc.ast.activity.SelectVideoActivity;
import flc.ast.fragment.ChangeFragment;

import stark.common.basic.utils.StkPermissionHelper;

public final class ChangeVideoPermissionCallback extends StkPermissionHelper.ACallback {

    public final ChangeFragment fragment;

    public ChangeVideoPermissionCallback(ChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGranted() {
        // The fragment's mContext builds the Intent, but the fragment itself starts it so it
        // receives the result.
        fragment.startActivityForResult(new Intent(fragment.mContext, SelectVideoActivity.class), 200);
    }
}
