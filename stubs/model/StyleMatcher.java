// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class StyleMatcher {
    public static Boolean matches(int a0, Object a1) { return null; }
}
