// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package session;

public class Timeline {
    public long duration;
    public boolean dynamic;
    public boolean placeholder;
    public boolean seekable;
    public void update() {}
}
