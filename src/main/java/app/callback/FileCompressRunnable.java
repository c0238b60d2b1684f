/*
 * Deferred action that calls the activity's static triggers: it starts decompression of path when
 * mode is 0 and compression for any other mode.
 */
package app.callback;

import flc.ast.activity.FileCompressActivity;

public final class FileCompressRunnable implements Runnable {
    public final int mode;
    public final FileCompressActivity activity;
    public final String path;

    public FileCompressRunnable(FileCompressActivity activity, String path, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void run() {
        // Any mode other than 0, not only 1, falls through to triggerCompress.
        switch (mode) {
            case 0:
                FileCompressActivity.triggerDecompress(activity, path);
                break;
            default:
                FileCompressActivity.triggerCompress(activity, path);
                break;
        }
    }
}
