// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class DerivedStyleDefinition {
    public java.util.ArrayList bases;
    public DerivedStyleDefinition(model.StyleKey a0, model.StylePart a1) {}
}
