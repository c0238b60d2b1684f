// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package support;

public class Lists {
    public static void add(java.util.ArrayList a0, model.Adjustment a1) {}
    public static void add(java.util.ArrayList a0, model.LineSpec a1) {}
    public static void add(java.util.ArrayList a0, model.TableStyleDefinition a1) {}
    public static void add(Object a0, model.StyleEntry a1) {}
    public static void add(Object a0, support.ImagePlaceholder a1) {}
    public static void addAll(java.util.ArrayList a0, java.util.ArrayList a1) {}
}
