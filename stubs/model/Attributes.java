// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class Attributes {
    public static Boolean getBoolean(model.RunPropertyBag a0, int a1) { return null; }
    public static Object getValue(model.RunPropertyBag a0, int a1) { return null; }
}
