// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class StyleCollection {
    public model.Document document;
    public model.Style getById(int a0, int a1) { return null; }
    public model.Style getByIdentifier(int a0) { return null; }
}
