// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package extractor;

public class ExtractorsFactory {
    public static int[] DEFAULT_ORDER;
    public static void addExtractors(int a0, java.util.ArrayList a1) {}
}
