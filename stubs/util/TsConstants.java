// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package util;

public class TsConstants {
    public static boolean areEqual(String a0, String a1) { return false; }
    public static long parseXsDateTime(String a0) throws parse.ParserException { return 0; }
}
