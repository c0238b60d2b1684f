// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class LineSpec {
    public boolean auto;
    public model.StyleDefinition end;
    public model.StyleDefinition start;
    public float width;
    public LineSpec() {}
}
