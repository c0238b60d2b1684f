// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class FontRef {
    public static model.FontRef of(String a0) { return null; }
    public static String resolve(Object a0, model.FontTable a1) { return null; }
}
