// Stand-in for a renamed ExoPlayer or Guava internal; only unreached branches of the merged classes name it.
package collect;

public class TrackArray {
    public int count;
    public Object get(int a0) { return null; }
}
