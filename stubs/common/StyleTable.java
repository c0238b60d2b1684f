// Stand-in for a renamed AndroidVideoCache internal; only unreached branches of the merged classes name it.
package common;

public class StyleTable {
    public Object adjustments;
    public Object lines;
    public Object namedStyles;
    public void createTableStyle(int a0) {}
    public model.TableStyleDefinition getTableStyle(int a0) { return null; }
    public void register(model.DerivedStyleDefinition a0) {}
}
