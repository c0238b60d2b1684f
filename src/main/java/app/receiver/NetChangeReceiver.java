/*
 * A broadcast receiver that ignores every intent except the connectivity-change action and then
 * dispatches on kind. For kind 3 it casts owner to FileSendShowQrActivity and redraws that
 * activity's QR view. owner and kind are fixed at construction, so a mismatched pair fails with a
 * ClassCastException or an IllegalStateException.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import flc.ast.activity.FileSendShowQrActivity;

/**
 * Network change receiver; kind 3 redraws FileSendShowQrActivity's QR code, since the address it
 * holds can change with the network.
 */
public final class NetChangeReceiver extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public NetChangeReceiver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action returns here without touching owner.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        switch (kind) {
            case 3: {
                FileSendShowQrActivity activity = (FileSendShowQrActivity) owner;
                FileSendShowQrActivity.refreshQrView(activity, FileSendShowQrActivity.getQrCodeView(activity));
                break;
            }
            default:
                throw new IllegalStateException("no receiver action for kind " + kind);
        }
    }
}
