// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package support;

public class MathUtil {
    public static boolean nearlyEquals(Object a0, double a1, double a2) { return false; }
}
