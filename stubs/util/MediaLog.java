// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package util;

public class MediaLog {
    public static void error(String a0, String a1, java.io.IOException a2) {}
    public static void error(String a0, String a1, parse.ParserException a2) {}
    public static void warn(String a0, String a1) {}
}
