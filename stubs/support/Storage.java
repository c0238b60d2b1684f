// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package support;

public class Storage {
    public int indexOf(String a0) { return 0; }
    public support.DataStream openStream(String a0) { return null; }
}
