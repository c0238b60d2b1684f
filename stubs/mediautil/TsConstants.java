// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package mediautil;

public class TsConstants {
    public static int platformLevel;
    public static Integer floorIndex(java.util.ArrayList a0, Long a1, boolean a2) { return null; }
    public static Object createHandler(Object a0) { return null; }
    public static boolean areEqual(String a0, String a1) { return false; }
    public static long parseXsDateTime(String a0) throws parse.ParserException { return 0; }
}
