// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package util;

public class Assertions {
    public static void checkArgument(boolean a0) {}
    public static void checkState(boolean a0) {}
    public static Integer inferFileTypeFromMimeType(String a0) { return null; }
    public static Integer inferFileTypeFromUri(android.net.Uri a0) { return null; }
}
