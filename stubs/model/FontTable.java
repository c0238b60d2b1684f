// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class FontTable {
    public model.FontEntry get(int a0) { return null; }
}
