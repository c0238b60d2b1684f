// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class DataHolder {
    public Object second;
    public Object third;
    public DataHolder() {}
    public void read(support.BinaryReader a0) {}
}
