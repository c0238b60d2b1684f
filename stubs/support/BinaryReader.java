// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package support;

public class BinaryReader {
    public support.DataStream stream;
    public BinaryReader(support.DataStream a0, int a1) {}
    public BinaryReader(support.DataStream a0, support.Encoding a1, int a2) {}
    public Object readBytes(Object a0) { return null; }
    public Object readInt32() { return null; }
}
