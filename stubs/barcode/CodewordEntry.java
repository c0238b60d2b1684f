// Stand-in for a renamed ZXing internal; only unreached branches of the merged classes name it.
package barcode;

public class CodewordEntry {
    public int rowNumber;
    public int value;
}
