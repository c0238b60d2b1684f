// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package mediautil;

public class Guard {
    public static void beginSection(String a0) {}
    public static void endSection() {}
    public static void require(boolean a0) {}
    public static void require(boolean a0, String a1) {}
}
