// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package support;

public class ImageIdProvider {
    public Long getImageId() { return null; }
}
