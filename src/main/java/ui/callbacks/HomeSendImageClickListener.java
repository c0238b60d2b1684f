/*
 * Click listener for the home dialog's send-photos entry. A click requests WRITE_EXTERNAL_STORAGE
 * with a described reason, and a HomeSendImageCallback built from this listener uses its holder
 * and dialog once the permission is granted.
 */
package ui.callbacks;

import flc.ast.R;
import android.view.View;

import com.kongzue.dialogx.dialogs.CustomDialog;

import flc.ast.fragment.HomeFragment;

import app.dispatch.HomeDialogActions;

import stark.common.basic.utils.StkPermissionHelper;

public final class HomeSendImageClickListener implements View.OnClickListener {

    public final HomeDialogActions holder;
    public final CustomDialog dialog;

    public HomeSendImageClickListener(HomeDialogActions holder, CustomDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The description text comes from the fragment's context. Nothing here dismisses the
        // dialog; only the grant callback does.
        StkPermissionHelper.permission("android.permission.WRITE_EXTERNAL_STORAGE").reqPermissionDesc(((HomeFragment) holder.target).getContext().getString(R.string.perm_send_photos)).callback(new HomeSendImageCallback(this)).request();
    }
}
