/*
 * Work runs off the caller's thread: connectSender parses the QR content, swaps a fresh socket
 * into mSocket under the instance lock and starts a thread that runs receive on it. receive
 * connects, reads an item count, then reads each item with TransferProtocol.readItem and answers
 * each with one ACK byte. Every step reaches the listener through posts to the main looper. Only
 * the latest socket is tracked, and a finishing thread clears it only if it is still its own.
 */
package com.valtaza.file.transfer.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PathUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Connects to the sending phone named by the scanned QR content and receives its transferables:
 * files are written to the receive folder under the base folder, contacts arrive as data. The
 * listener hears on the main thread; a content that is no address, or a sender that cannot be
 * reached, ends the attempt with nothing reported.
 */
public class TransferableReceiveManager {

    /**
     * Lazily created by getInstance, so the whole process shares one listener and one tracked
     * socket.
     */
    private static TransferableReceiveManager sInstance;

    private static final String TAG = "TransferableReceive";
    /**
     * Both timeouts end the attempt through the IOException path: connect gives up after 5 s, and
     * any single read that waits 30 s throws SocketTimeoutException.
     */
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int READ_TIMEOUT_MS = 30000;

    private IReceiveListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * The socket of the latest connectSender call, guarded by this.
     */
    private Socket mSocket;

    private TransferableReceiveManager() {
    }

    public static synchronized TransferableReceiveManager getInstance() {
        if (sInstance == null) {
            sInstance = new TransferableReceiveManager();
        }
        return sInstance;
    }

    public void setListener(IReceiveListener listener) {
        mListener = listener;
    }

    /**
     * @param senderContent the QR content: the sender's address
     */
    public void connectSender(String senderContent) {
        // A null host returns before any socket is made, so a transfer already running is left
        // alone.
        final String host = TransferConfig.senderAddress(senderContent);
        if (host == null) {
            Log.e(TAG, "not a sender address: " + senderContent);
            return;
        }
        final Socket socket = new Socket();
        // Closing the previous socket makes its thread's blocked connect or read throw, so that
        // older transfer ends in the catch below.
        synchronized (this) {
            close(mSocket);
            mSocket = socket;
        }
        new Thread(() -> receive(socket, host), "TransferReceive").start();
    }

    private void receive(Socket socket, String host) {
        try {
            socket.connect(new InetSocketAddress(InetAddress.getByName(host), TransferConfig.PORT), CONNECT_TIMEOUT_MS);
            socket.setSoTimeout(READ_TIMEOUT_MS);
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            File receiveDir = new File(PathUtils.getFilesPathExternalFirst(), TransferConfig.RECEIVE_DIR_NAME);
            // Wire order: one int count, then that many items, each answered by one ACK byte.
            final int total = in.readInt();
            if (total < 0) {
                throw new IOException("bad count " + total);
            }
            // mListener is read when the runnable runs, not now. A count of 0 gets no loop pass,
            // so completion (0, 0) is reported here.
            mMainHandler.post(() -> {
                IReceiveListener listener = mListener;
                if (listener != null) {
                    listener.onGetTotalReceiveCount(total);
                    if (total == 0) {
                        listener.onCompleteCount(0, 0);
                    }
                }
            });
            for (int i = 1; i <= total; i++) {
                final Transferable item = TransferProtocol.readItem(in, receiveDir);
                // The sender waits for this byte before writing the next item, so the two sides
                // advance one item at a time.
                out.write(TransferProtocol.ACK);
                out.flush();
                // Copy of i for the lambda; with total 3 the posts report (3, 1), (3, 2) and (3,
                // 3).
                final int done = i;
                mMainHandler.post(() -> {
                    IReceiveListener listener = mListener;
                    if (listener != null) {
                        listener.onReceivedTransferable(item);
                        listener.onCompleteCount(total, done);
                    }
                });
            }
        } catch (IOException e) {
            // Failures, timeouts and a socket closed by a newer connectSender all end here and are
            // only logged.
            Log.e(TAG, "receive from " + host + " failed", e);
        } finally {
            close(socket);
            synchronized (this) {
                // A newer connectSender may already have replaced the field; clearing it then
                // would lose that transfer's socket.
                if (mSocket == socket) {
                    mSocket = null;
                }
            }
        }
    }

    private static void close(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public interface IReceiveListener {
        void onGetTotalReceiveCount(int totalCount);

        void onReceivedTransferable(@NonNull Transferable transferable);

        void onCompleteCount(int totalCount, int completeCount);
    }
}
