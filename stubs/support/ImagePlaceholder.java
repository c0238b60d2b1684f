// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package support;

public class ImagePlaceholder {
    public long id;
    public support.Container parent;
    public ImagePlaceholder(Object a0, Object a1, Object a2, Object a3) {}
}
