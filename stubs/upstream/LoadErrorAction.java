// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package upstream;

public class LoadErrorAction {
    public LoadErrorAction(int a0, boolean a1, long a2) {}
    public boolean isRetry() { return false; }
}
