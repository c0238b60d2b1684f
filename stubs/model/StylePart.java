// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class StylePart {
    public Object name;
    public java.util.List sections;
    public common.StyleTable styleTable;
}
