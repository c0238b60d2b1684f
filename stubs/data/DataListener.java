// Stand-in for a renamed ad SDK internal; only unreached branches of the merged classes name it.
package data;

public interface DataListener {
    int getNextIndex(long a0);
    int getTrackCount();
    long getChunkOffset(int a0);
    java.util.List getEntries(long a0);
}
