// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class StyleEntry {
    public Object amount;
    public model.StyleKey key;
    public int mode;
    public model.StyleKey otherKey;
    public StyleEntry() {}
}
