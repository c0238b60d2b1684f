// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class NodeIterator {
    public NodeIterator(model.NodeCollection a0) {}
    public boolean hasNext() { return false; }
    public Object next() { return null; }
}
