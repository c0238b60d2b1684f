// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class Document {
    public int nextLinkId;
    public Object styles;
    public int getDocumentType() { return 0; }
    public Object getFontTable() { return null; }
    public Object getOptions() { return null; }
}
