// Stand-in for a renamed ExoPlayer or document engine internal; only unreached branches of the merged classes name it.
package app.crypto;

public class Shape extends model.ShapeBase {
    public int linkId;
    public int linkParentId;
    public int linkSequence;
    public byte markupLanguage;
    public void clearAttribute(int a0) {}
    public model.Document getDocument() { return null; }
    public Object getId() { return null; }
    public app.crypto.Shape getLinkedShape() { return null; }
    public Object getNextShapeId() { return null; }
    public model.Node getParentNode() { return null; }
    public int getShapeType() { return 0; }
    public Object getStoryNode(int a0) { return null; }
    public String getText() { return null; }
    public core.DocumentWrapper getTextBox() { return null; }
    public boolean hasChildNodes() { return false; }
    public void notifyChanged() {}
    public void setNextShapeId(Object a0) {}
}
