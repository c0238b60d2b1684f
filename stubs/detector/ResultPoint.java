// Stand-in for a renamed ZXing internal; only unreached branches of the merged classes name it.
package detector;

public class ResultPoint {
    public Object x;
    public Object y;
}
