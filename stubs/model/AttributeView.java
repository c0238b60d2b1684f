// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class AttributeView {
    public AttributeView(core.DocumentWrapper a0) {}
}
