/*
 * Grant callback for the contacts permission requested by HomeContactsClickListener. It reaches
 * the fragment and the dialog through that listener, starts SendContactsActivity, and only then
 * dismisses the dialog.
 */
package ui.callbacks;

import flc.ast.activity.SendContactsActivity;
import flc.ast.fragment.HomeFragment;

import stark.common.basic.utils.StkPermissionHelper;

public final class HomeContactsCallback extends StkPermissionHelper.ACallback {

    public final HomeContactsClickListener clickListener;

    public HomeContactsCallback(HomeContactsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onGranted() {
        ((HomeFragment) clickListener.holder.target).startActivity(SendContactsActivity.class);
        clickListener.dialog.dismiss();
    }
}
