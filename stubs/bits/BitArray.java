// Stand-in for a renamed ZXing internal; only unreached branches of the merged classes name it.
package bits;

public class BitArray {
    public int size;
    public boolean get(int a0) { return false; }
}
