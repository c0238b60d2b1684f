// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package media;

public interface FontProperties {
    long getNextLoadPositionUs();
    long getBufferedPositionUs();
    void reevaluateBuffer(long a0);
    boolean continueLoading(long a0);
    boolean isLoading();
}
