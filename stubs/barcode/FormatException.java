// Stand-in for a renamed ZXing internal; only unreached branches of the merged classes name it.
package barcode;

public class FormatException extends java.lang.Exception {
    public static RuntimeException getFormatInstance() { return null; }
}
