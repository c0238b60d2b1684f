// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package util;

public class Util {
    public static int SDK_INT;
    public static boolean areEqual(Object a0, media.MediaPeriodId a1) { return false; }
    public static boolean areEqual(media.MediaPeriodId a0, media.MediaPeriodId a1) { return false; }
    public static Integer binarySearchCeil(long[] a0, long a1, boolean a2) { return null; }
}
