// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package media;

public class LoadEventInfo {
    public LoadEventInfo(Object a0) {}
    public LoadEventInfo(upstream.DataSpec a0) {}
}
