// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package support;

public class StringUtil {
    public static boolean equal(String a0, Object a1) { return false; }
    public static boolean equal(String a0, String a1) { return false; }
    public static Object format(String a0, Object[] a1) { return null; }
    public static boolean isNotEmpty(String a0) { return false; }
}
