/*
 * Click listener for the home dialog's app entry. It starts AppActivity through the HomeFragment
 * held as the holder's target, then dismisses the dialog. No permission is requested on this path.
 */
package ui.callbacks;

import android.view.View;

import com.kongzue.dialogx.dialogs.CustomDialog;

import flc.ast.activity.AppActivity;
import flc.ast.fragment.HomeFragment;

import app.dispatch.HomeDialogActions;

public final class HomeAppClickListener implements View.OnClickListener {

    public final HomeDialogActions holder;
    public final CustomDialog dialog;

    public HomeAppClickListener(HomeDialogActions holder, CustomDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ((HomeFragment) holder.target).startActivity(AppActivity.class);
        // Dismissed after the launch call, on every click.
        dialog.dismiss();
    }
}
