// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package support;

public class Size {
    public static Object of(float a0, float a1) { return null; }
}
