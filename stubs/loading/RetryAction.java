// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package loading;

public class RetryAction {
}
