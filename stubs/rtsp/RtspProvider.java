// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package rtsp;

public class RtspProvider {
    public boolean closed;
    public app.util.Holder holder;
}
