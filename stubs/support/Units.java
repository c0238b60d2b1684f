// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package support;

public class Units {
    public static Integer toHalfPoints(double a0) { return null; }
    public static Integer toTwips(double a0) { return null; }
}
