// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package subtitles;

public interface CueTimeline {
    java.util.List getCuesAt(long a0);
    int indexOf(long a0);
    long getLong(int a0);
    int size();
}
