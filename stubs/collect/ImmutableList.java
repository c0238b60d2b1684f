// Stand-in for a renamed ExoPlayer or Guava internal; only unreached branches of the merged classes name it.
package collect;

public class ImmutableList {
    public static collect.ImmutableList copyOf(java.util.ArrayList a0) { return null; }
    public Object get(int a0) { return null; }
    public int size() { return 0; }
}
