package com.valtaza.file.transfer.core;

import androidx.annotation.NonNull;

/**
 * Connects to the sending phone named by the scanned QR content and receives its transferables.
 */
public class TransferableReceiveManager {

    private static TransferableReceiveManager sInstance;

    private IReceiveListener mListener;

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

    public IReceiveListener getListener() {
        return mListener;
    }

    /**
     * @param senderContent the QR content: the sender's address
     */
    public void connectSender(String senderContent) {
        throw new UnsupportedOperationException("see step 3");
    }

    public interface IReceiveListener {
        void onGetTotalReceiveCount(int totalCount);

        void onReceivedTransferable(@NonNull Transferable transferable);

        void onCompleteCount(int totalCount, int completeCount);
    }
}
