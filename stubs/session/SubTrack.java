// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package session;

public class SubTrack {
    public session.ContainerElement info;
    public upstream.Loader loader;
    public track.Segment output;
    public boolean released;
    public SubTrack(session.Session a0, Object a1, int a2, session.DataChannelFactory a3) {}
    public SubTrack(session.Session a0, session.Descriptor a1, int a2, session.DataChannelFactory a3) {}
    public void release() {}
}
