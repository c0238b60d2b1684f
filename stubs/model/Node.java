// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class Node {
    public model.Document getDocument() { return null; }
    public Integer getIndex() { return null; }
}
