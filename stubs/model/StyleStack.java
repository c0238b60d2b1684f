// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class StyleStack {
    public model.StyleEntryList entries;
    public model.StylePart part;
    public Object pending;
    public core.DocumentWrapper styleHelper;
    public java.util.ArrayList collect(boolean a0) { return null; }
}
