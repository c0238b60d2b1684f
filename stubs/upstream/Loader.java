// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package upstream;

public class Loader {
    public static upstream.LoadErrorAction DONT_RETRY;
    public static upstream.LoadErrorAction DONT_RETRY_FATAL;
    public void start(session.FieldMarker a0, Object a1, int a2) {}
    public void startLoading(upstream.ParsingLoadable a0, dash.UtcTimingCallback a1, int a2) {}
}
