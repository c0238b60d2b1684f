// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package subtitle;

public interface Subtitle {
    java.util.List getCues(long a0);
    int binarySearch(long a0);
    int size();
    long valueAt(int a0);
}
