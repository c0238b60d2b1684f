// Stand-in for a renamed ByteDance APMPlus or ZXing internal; only unreached branches of the merged classes name it.
package core;

public class FieldParser {
    public static String parseFields(Object a0) { return null; }
}
