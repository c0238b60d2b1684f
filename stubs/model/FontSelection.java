// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class FontSelection {
    public int index;
    public FontSelection() {}
}
