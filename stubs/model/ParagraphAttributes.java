// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class ParagraphAttributes {
    public static model.AttributeDefaults defaults;
    public static support.AttributeSchema schema;
}
