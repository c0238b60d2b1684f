// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package formats;

public class NodeHandler {
    public Object accessibilityChannel;
    public String id;
    public Object initializationData;
    public Object language;
    public String sampleMimeType;
    public Object selectionFlags;
}
