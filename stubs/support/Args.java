// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package support;

public class Args {
    public static void checkNotNull(String a0, String a1) {}
    public static void checkParameterNotNull(String a0, String a1) {}
    public static void checkRange(double a0, double a1, double a2, boolean a3, String a4) {}
    public static Object point(float a0, float a1) { return null; }
    public static boolean same(core.DocumentWrapper a0, core.DocumentWrapper a1) { return false; }
}
