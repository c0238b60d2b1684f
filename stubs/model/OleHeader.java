// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class OleHeader {
    public int flags;
    public static model.OleHeader parse(support.Storage a0) { return null; }
}
