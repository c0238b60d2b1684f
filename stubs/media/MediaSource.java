// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package media;

public interface MediaSource {
    boolean isSeekable();
    long getSeekDelay(long a0, long a1);
    long getPosition(long a0, long a1);
    long getLastTime();
    long getTimescale(long a0);
    long getAdjustedTime(long a0, long a1);
    long getNearestTime(long a0, long a1);
    long clampPosition(long a0, long a1);
    ref.BookmarkRef getReference(long a0);
    long getBufferedPosition(long a0);
}
