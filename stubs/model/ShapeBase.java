// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class ShapeBase extends model.Node {
    public int linkId;
    public int linkParentId;
    public int linkSequence;
    public void appendChild(model.Paragraph a0) {}
    public Object getProperty(int a0) { return null; }
    public boolean hasChildNodes() { return false; }
    public void setProperty(int a0, Object a1) {}
}
