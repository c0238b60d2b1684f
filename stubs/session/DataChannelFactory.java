// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package session;

public class DataChannelFactory {
    public session.DataChannelFactory createFallback() { return null; }
}
