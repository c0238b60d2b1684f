// Stand-in for a renamed ByteDance APMPlus or ZXing internal; only unreached branches of the merged classes name it.
package core;

public class DecodedNumeric {
    public int firstDigit;
    public int position;
    public int secondDigit;
    public DecodedNumeric(int a0, int a1, int a2) {}
}
