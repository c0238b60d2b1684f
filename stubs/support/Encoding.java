// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package support;

public class Encoding {
    public static support.Encoding forCodePage(int a0) { return null; }
}
