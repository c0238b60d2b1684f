package com.valtaza.file.transfer.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds what is to be sent and serves it to the phone that scans the QR code: a server socket on
 * {@link TransferConfig#PORT} takes the first client and sends it every transferable (see
 * TransferProtocol). Listeners hear on the main thread; one set after items went out first hears
 * of what is already done.
 */
public class TransferableSendManager {

    private static final String TAG = "TransferableSend";

    private static TransferableSendManager sInstance;

    private final List<Transferable> mTransferables = new ArrayList<>();
    private ISendListener mSendListener;
    private ISendListener1 mSendListener1;
    private IServerCallback mServerCallback;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** Bumped by every new server and by clear(), so a finished session's work is dropped. */
    private int mSession;
    private ServerSocket mServerSocket;
    private Socket mClient;
    private int mSessionTotal;
    private final List<Transferable> mDoneItems = new ArrayList<>();
    /** How much of mDoneItems the current listeners have heard of (main thread only). */
    private int mReportedCount;
    private int mReportedItems;

    private TransferableSendManager() {
    }

    public static synchronized TransferableSendManager getInstance() {
        if (sInstance == null) {
            sInstance = new TransferableSendManager();
        }
        return sInstance;
    }

    public synchronized void setTransferables(List<Transferable> transferables) {
        mTransferables.clear();
        if (transferables != null) {
            mTransferables.addAll(transferables);
        }
    }

    public synchronized int getTotalCount() {
        return mTransferables.size();
    }

    public void setSendListener(ISendListener listener) {
        mSendListener = listener;
        mReportedCount = 0;
        mMainHandler.post(this::dispatchProgress);
    }

    public void setSendListener1(ISendListener1 listener) {
        mSendListener1 = listener;
        mReportedItems = 0;
        mMainHandler.post(this::dispatchProgress);
    }

    /**
     * Opens the server socket the receiving phone connects to; callback hears of its first client.
     * The first client gets every transferable set at the time it connects.
     */
    public void createServerSocket(IServerCallback callback) {
        final int session;
        final ServerSocket server;
        synchronized (this) {
            closeConnections();
            mServerCallback = callback;
            session = ++mSession;
            mDoneItems.clear();
            mSessionTotal = 0;
            // A new QR code starts a new transfer: its progress screen sets its own listeners.
            mSendListener = null;
            mSendListener1 = null;
            // Bound here, so the port is open once the QR code shows; only accept waits.
            ServerSocket socket = null;
            try {
                socket = new ServerSocket();
                socket.setReuseAddress(true);
                socket.bind(new InetSocketAddress(TransferConfig.bindAddress(), TransferConfig.PORT));
            } catch (IOException e) {
                close(socket);
                Log.e(TAG, "cannot listen on port " + TransferConfig.PORT, e);
                return;
            }
            server = socket;
            mServerSocket = server;
        }
        new Thread(() -> serve(session, server), "TransferSend").start();
    }

    /**
     * Forgets the transferables and the listeners, and closes the server and its client.
     */
    public synchronized void clear() {
        mSession++;
        closeConnections();
        mTransferables.clear();
        mDoneItems.clear();
        mSendListener = null;
        mSendListener1 = null;
        mServerCallback = null;
    }

    private void serve(int session, ServerSocket server) {
        Socket client = null;
        try {
            client = server.accept();
            // One receiver per QR code: later ones are refused.
            close(server);
            List<Transferable> items;
            synchronized (this) {
                if (session != mSession) {
                    return;
                }
                mClient = client;
                items = new ArrayList<>(mTransferables);
                mSessionTotal = items.size();
            }
            mMainHandler.post(() -> firstClientCome(session));

            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(client.getOutputStream()));
            DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
            out.writeInt(items.size());
            out.flush();
            for (Transferable item : items) {
                TransferProtocol.writeItem(Utils.getApp(), out, item);
                if (in.read() != TransferProtocol.ACK) {
                    throw new EOFException("receiver left");
                }
                synchronized (this) {
                    if (session != mSession) {
                        return;
                    }
                    mDoneItems.add(item);
                }
                mMainHandler.post(this::dispatchProgress);
            }
        } catch (IOException | RuntimeException e) {
            // RuntimeException: a source the resolver refuses (SecurityException) or a bad uriStr.
            Log.e(TAG, "send failed", e);
        } finally {
            close(server);
            close(client);
            synchronized (this) {
                if (mServerSocket == server) {
                    mServerSocket = null;
                }
                if (mClient == client) {
                    mClient = null;
                }
            }
        }
    }

    private void firstClientCome(int session) {
        IServerCallback callback;
        synchronized (this) {
            callback = session == mSession ? mServerCallback : null;
        }
        if (callback != null) {
            callback.onFirstClientCome();
        }
    }

    /** Main thread: tells the current listeners what was done since they last heard. */
    private void dispatchProgress() {
        List<Transferable> newItems;
        int total;
        int done;
        synchronized (this) {
            done = mDoneItems.size();
            total = mSessionTotal;
            newItems = mReportedItems < done ? new ArrayList<>(mDoneItems.subList(mReportedItems, done))
                    : Collections.<Transferable>emptyList();
        }
        ISendListener1 listener1 = mSendListener1;
        if (listener1 != null) {
            mReportedItems = done;
            for (Transferable item : newItems) {
                listener1.onCompleteItem(item, true);
            }
        }
        ISendListener listener = mSendListener;
        if (listener != null && done > mReportedCount) {
            mReportedCount = done;
            listener.onCompleteCount(total, done);
        }
    }

    private void closeConnections() {
        close(mServerSocket);
        close(mClient);
        mServerSocket = null;
        mClient = null;
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public interface ISendListener {
        void onCompleteCount(int totalCount, int completeCount);
    }

    public interface ISendListener1 {
        void onCompleteItem(Transferable transferable, boolean isSend);
    }

    public interface IServerCallback {
        void onFirstClientCome();
    }
}
