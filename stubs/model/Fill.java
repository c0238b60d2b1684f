// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class Fill {
    public core.DocumentWrapper owner;
    public int getFillType() { return 0; }
}
