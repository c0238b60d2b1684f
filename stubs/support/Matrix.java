// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package support;

public class Matrix {
    public static Object identity() { return null; }
}
