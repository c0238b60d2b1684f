// Stand-in for a renamed ByteDance APMPlus or ZXing internal; only unreached branches of the merged classes name it.
package core;

public class Token {
    public int newPosition;
    public Object newString;
    public boolean remaining;
    public boolean remainingValue;
    public Token(int a0, String a1) {}
    public Token(int a0, String a1, int a2) {}
    public Token(int a0, String a1, boolean a2) {}
}
