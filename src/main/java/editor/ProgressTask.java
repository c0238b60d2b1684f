/*
 * Runnable that passes an edit's percent to the ConvertListener held in the wrapper's thirdRef, on
 * whatever thread runs it. Only kind 0 is handled.
 */
package editor;

import conversion.ConvertListener;

import core.DocumentWrapper;

/**
 * Hands an edit's progress (percent) to its listener, the DocumentWrapper's thirdRef; kind 0.
 */
public final class ProgressTask implements Runnable {
    public final DocumentWrapper wrapper;
    public final int progress;
    public final int kind;

    public ProgressTask(DocumentWrapper wrapper, int progress, int kind) {
        this.wrapper = wrapper;
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // Kind 0 expects thirdRef to be a ConvertListener; any other object there fails the
            // cast.
            case 0:
                ((ConvertListener) wrapper.thirdRef).onProgress(progress);
                break;
            default:
                // Unknown kinds fail only when run, not when the task is built.
                throw new IllegalStateException("no progress for kind " + kind);
        }
    }
}
