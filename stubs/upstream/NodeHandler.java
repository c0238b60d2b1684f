// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package upstream;

public interface NodeHandler {
    void onLoadCompleted(upstream.TextConstants a0, long a1, long a2);
    void onLoadCanceled(upstream.TextConstants a0, long a1, long a2, boolean a3);
    upstream.LoadErrorAction onLoadError(upstream.TextConstants a0, long a1, long a2, java.io.IOException a3, int a4);
}
