/*
 * Opens a server socket on port 8898 in the background and waits for one connection. It closes
 * that connection and the listener, then emits true, and accept does nothing with the result.
 */
package app.callback;

import flc.ast.activity.FileSendShowQrActivity;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.IOException;
import java.net.ServerSocket;

import stark.common.basic.utils.RxUtil;

public final class ServerAcceptCallback implements RxUtil.Callback {

    public final FileSendShowQrActivity activity;

    public ServerAcceptCallback(FileSendShowQrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doBackground(ObservableEmitter emitter) {
        try {
            // Wait for a single incoming connection, then close the server socket
            FileSendShowQrActivity.setServerSocket(activity, new ServerSocket(8898));
            // accept blocks the background thread until a peer connects. The connected socket is
            // closed at once without being read.
            FileSendShowQrActivity.getServerSocket(activity).accept().close();
            FileSendShowQrActivity.getServerSocket(activity).close();
        } catch (IOException e) {
            // Any IOException, such as the port already being bound, is printed, and the flow
            // still reaches onNext(true).
            e.printStackTrace();
        }
        emitter.onNext(true);
    }

    @Override
    public void accept(Object unused) {
    }
}
