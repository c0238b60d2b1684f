// Stand-in for a renamed ZXing internal; only unreached branches of the merged classes name it.
package matrix;

public class BitMatrix {
    public int height;
    public int width;
    public boolean get(int a0, int a1) { return false; }
}
