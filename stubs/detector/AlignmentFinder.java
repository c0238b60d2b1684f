// Stand-in for a renamed ZXing internal; only unreached branches of the merged classes name it.
package detector;

public class AlignmentFinder {
    public java.util.List candidates;
    public int height;
    public matrix.BitMatrix image;
    public int startX;
    public int startY;
    public int width;
    public AlignmentFinder(matrix.BitMatrix a0, int a1, int a2, int a3, int a4, float a5) {}
    public detector.AlignmentPattern confirmCenter(int a0, int a1, int[] a2) { return null; }
    public boolean matchesRatio(int[] a0) { return false; }
}
