package editor;

import conversion.ConvertListener;

import core.DocumentWrapper;

/**
 * Hands an edit's end to its listener: kind 0 success with the output path, 1 failure. The
 * DocumentWrapper (kind 3) holds the listener in thirdRef and the output path in firstRef.
 */
public final class ResultTask implements Runnable {
    public final int kind;
    public final DocumentWrapper wrapper;

    public ResultTask(int kind, DocumentWrapper wrapper) {
        this.kind = kind;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        ConvertListener listener = (ConvertListener) wrapper.thirdRef;
        switch (kind) {
            case 0:
                listener.onSuccess((String) wrapper.firstRef);
                break;
            case 1:
                listener.onFailure();
                break;
            default:
                throw new IllegalStateException("no result for kind " + kind);
        }
    }
}
