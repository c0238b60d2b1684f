// Stand-in for a renamed ExoPlayer internal; only unreached branches of the merged classes name it.
package app.layout;

public class LayoutCallbacks {
    public Object formatId;
    public Object trackId;
    public void ensureGenerated() {}
    public void generateNewId() {}
}
