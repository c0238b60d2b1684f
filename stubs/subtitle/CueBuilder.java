// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package subtitle;

public class CueBuilder {
    public int line;
    public int lineType;
    public Object build() { return null; }
}
