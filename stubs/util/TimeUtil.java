// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package util;

public class TimeUtil {
    public static Long convert(long a0) { return null; }
}
