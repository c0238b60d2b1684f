// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package upstream;

public class ParsingLoadable extends upstream.TextConstants {
    public upstream.DataSpec dataSpec;
    public Object result;
    public upstream.StatsDataSource statsSource;
    public Object type;
    public ParsingLoadable(Object a0, android.net.Uri a1, int a2, dash.Iso8601Parser a3) {}
    public ParsingLoadable(Object a0, android.net.Uri a1, int a2, convert.DocConverter a3) {}
}
