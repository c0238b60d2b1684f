// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package mediacodec;

public class ThreadSupplier {
    public ThreadSupplier(int a0, int a1) {}
    public Object get() { return null; }
}
