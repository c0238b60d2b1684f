// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package rtsp;

public class ListStyleFamily {
    public static String toStandardName(String a0) { return null; }
}
