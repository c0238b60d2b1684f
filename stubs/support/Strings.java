// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package support;

public class Strings {
    public static void appendAll(StringBuilder a0, String a1, String a2, String a3, String a4) {}
}
