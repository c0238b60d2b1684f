// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class StyleRange {
    public model.IntPair bottomPair;
    public model.StylePart part;
    public model.IntPair topPair;
    public void invalidate() {}
}
