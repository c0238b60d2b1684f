// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class BooleanValue {
    public static model.BooleanValue of(boolean a0) { return null; }
}
