// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package session;

public class Loader {
    public Loader(app.util.Holder a0) {}
    public void open(Object a0) {}
}
