// Stand-in for a renamed ExoPlayer or Guava internal; only unreached branches of the merged classes name it.
package collect;

public class MultiMap {
    public Object get(String a0) { return null; }
    public void put(String a0, java.util.Collection a1) {}
}
