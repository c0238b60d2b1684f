// Stand-in for a renamed resumable-copy task of a download library; only TaskRunnable's unreached kind 8 names it.
package download;

public class TransferTask {
    public final Object lock = new Object();
    public volatile boolean canceled;
    public int progress;
    public final java.util.concurrent.atomic.AtomicInteger errorCount = new java.util.concurrent.atomic.AtomicInteger();
    public Source source;
    public Sink sink;

    public static void logError(Throwable th) {
    }

    public void onPercent(int percent) {
    }

    public void onProgress(long written, long total) {
    }

    public void release() {
    }

    public interface Source {
        long length() throws java.io.IOException;

        void seek(long position) throws java.io.IOException;

        int read(byte[] buffer) throws java.io.IOException;
    }

    public interface Sink {
        long length() throws java.io.IOException;

        void write(int length, byte[] buffer) throws java.io.IOException;

        void finish() throws java.io.IOException;
    }
}
