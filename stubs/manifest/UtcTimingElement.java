// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package manifest;

public class UtcTimingElement {
    public String schemeIdUri;
    public String value;
}
