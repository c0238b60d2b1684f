// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package loading;

public interface NodeHandler {
    void onLoadCompleted(loading.Loadable a0, long a1, long a2);
    void onLoadCanceled(loading.Loadable a0, long a1, long a2, boolean a3);
    loading.RetryAction onLoadError(loading.Loadable a0, long a1, long a2, java.io.IOException a3, int a4);
}
