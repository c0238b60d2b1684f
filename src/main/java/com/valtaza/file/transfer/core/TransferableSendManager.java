package com.valtaza.file.transfer.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds what is to be sent and serves it to the phone that scans the QR code.
 */
public class TransferableSendManager {

    private static TransferableSendManager sInstance;

    private final List<Transferable> mTransferables = new ArrayList<>();
    private ISendListener mSendListener;
    private ISendListener1 mSendListener1;
    private IServerCallback mServerCallback;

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

    public synchronized List<Transferable> getTransferables() {
        return Collections.unmodifiableList(new ArrayList<>(mTransferables));
    }

    public synchronized int getTotalCount() {
        return mTransferables.size();
    }

    public void setSendListener(ISendListener listener) {
        mSendListener = listener;
    }

    public ISendListener getSendListener() {
        return mSendListener;
    }

    public void setSendListener1(ISendListener1 listener) {
        mSendListener1 = listener;
    }

    public ISendListener1 getSendListener1() {
        return mSendListener1;
    }

    /**
     * Opens the server socket the receiving phone connects to; callback hears of its first client.
     */
    public void createServerSocket(IServerCallback callback) {
        mServerCallback = callback;
        throw new UnsupportedOperationException("see step 3");
    }

    /**
     * Forgets the transferables and the listeners.
     */
    public synchronized void clear() {
        mTransferables.clear();
        mSendListener = null;
        mSendListener1 = null;
        mServerCallback = null;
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
