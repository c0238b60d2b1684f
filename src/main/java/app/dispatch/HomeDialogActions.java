package app.dispatch;

import android.view.View;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import flc.ast.R;
import flc.ast.fragment.HomeFragment;

import ui.callbacks.HomeAppClickListener;
import ui.callbacks.HomeContactsClickListener;
import ui.callbacks.HomeSendImageClickListener;
import ui.callbacks.HomeSendVideoClickListener;

/**
 * Binds the home tab's send dialog (layout dialog_send_style): close, then photos, videos,
 * contacts and apps, each wired to its Home*ClickListener, which reaches the fragment through
 * target and dismisses the dialog after launching.
 */
public final class HomeDialogActions extends OnBindView<CustomDialog> {

    public final Object target;

    public HomeDialogActions(HomeFragment target) {
        super(R.layout.dialog_send_style);
        this.target = target;
    }

    @Override
    public void onBind(CustomDialog dialog, View v) {
        v.findViewById(R.id.sendCloseView).setOnClickListener(view -> dialog.dismiss());
        v.findViewById(R.id.imageView).setOnClickListener(new HomeSendImageClickListener(this, dialog));
        v.findViewById(R.id.videoFolderView).setOnClickListener(new HomeSendVideoClickListener(this, dialog));
        v.findViewById(R.id.sendContactsView).setOnClickListener(new HomeContactsClickListener(this, dialog));
        v.findViewById(R.id.sendAppView).setOnClickListener(new HomeAppClickListener(this, dialog));
    }
}
