// Stand-in for a renamed ByteDance APMPlus or ZXing internal; only unreached branches of the merged classes name it.
package core;

public class ParsingState {
    public int encoding;
    public int position;
    public ParsingState(int a0) {}
}
