// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package loading;

public class LoadAction {
    public static loading.RetryAction DONT_RETRY;
    public static loading.RetryAction RETRY;
}
