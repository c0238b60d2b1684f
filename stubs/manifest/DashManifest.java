// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package manifest;

public class DashManifest {
    public boolean dynamic;
    public android.net.Uri location;
    public java.util.List periods;
    public long publishTimeMs;
    public manifest.UtcTimingElement utcTiming;
    public manifest.Period getPeriod(int a0) { return null; }
}
