// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class NativeData {
    public Object data;
    public NativeData(int a0) {}
}
