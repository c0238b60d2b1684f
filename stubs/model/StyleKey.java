// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class StyleKey {
    public int scope;
    public String sourceName;
    public Integer subType;
    public StyleKey(int a0) {}
    public StyleKey(int a0, int a1, Object a2, int a3) {}
    public int getType() { return 0; }
}
