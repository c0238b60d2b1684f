/*
 * Click listener for the home dialog's contacts entry. A click requests READ_CONTACTS with a
 * described reason, and a HomeContactsCallback built from this listener reads its holder and
 * dialog once the permission is granted.
 */
package ui.callbacks;

import flc.ast.R;
import android.view.View;

import com.kongzue.dialogx.dialogs.CustomDialog;

import flc.ast.fragment.HomeFragment;

import app.dispatch.HomeDialogActions;

import stark.common.basic.utils.StkPermissionHelper;

public final class HomeContactsClickListener implements View.OnClickListener {

    public final HomeDialogActions holder;
    public final CustomDialog dialog;

    public HomeContactsClickListener(HomeDialogActions holder, CustomDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The description text comes from the fragment's context. Nothing here dismisses the
        // dialog; only the grant callback does.
        StkPermissionHelper.permission("android.permission.READ_CONTACTS").reqPermissionDesc(((HomeFragment) holder.target).getContext().getString(R.string.perm_read_contacts)).callback(new HomeContactsCallback(this)).request();
    }
}
