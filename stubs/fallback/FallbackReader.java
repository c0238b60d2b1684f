// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package fallback;

public class FallbackReader extends reader.ContentReader {
    public FallbackReader(int a0) {}
}
