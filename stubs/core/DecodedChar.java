// Stand-in for a renamed ByteDance APMPlus or ZXing internal; only unreached branches of the merged classes name it.
package core;

public class DecodedChar {
    public int position;
    public char value;
    public DecodedChar(char a0, int a1) {}
}
