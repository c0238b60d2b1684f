// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package support;

public class SparseList {
    public int size;
    public SparseList() {}
    public void put(int a0, model.ShapeBase a1) {}
    public Object get(int a0, Object a1) { return null; }
}
