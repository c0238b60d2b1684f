// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package session;

public class FieldMarker extends loading.Loadable {
    public session.Descriptor info;
    public long seekPositionUs;
    public long seekTime;
    public session.ReaderState state;
}
