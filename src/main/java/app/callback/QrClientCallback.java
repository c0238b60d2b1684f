/*
 * Server callback for the QR display screen. When the first client connects, it opens the file
 * send screen, sets the hand-off flag on the QR activity, and then leaves the QR screen.
 */
package app.callback;

import com.valtaza.file.transfer.core.TransferableSendManager;

import flc.ast.activity.FileSendActivity;
import flc.ast.activity.FileSendShowQrActivity;

public final class QrClientCallback implements TransferableSendManager.IServerCallback {

    public final FileSendShowQrActivity activity;

    public QrClientCallback(FileSendShowQrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstClientCome() {
        // The send screen is started before the QR screen is closed.
        activity.startActivity(FileSendActivity.class);
        FileSendShowQrActivity.setHasGoFileSend(activity);
        activity.onBackPressed();
    }
}
