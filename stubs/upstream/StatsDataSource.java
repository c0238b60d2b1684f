// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package upstream;

public class StatsDataSource {
    public android.net.Uri lastOpenedUri;
    public Object lastResponseHeaders;
}
