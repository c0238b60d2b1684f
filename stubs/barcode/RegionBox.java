// Stand-in for a renamed ZXing internal; only unreached branches of the merged classes name it.
package barcode;

public class RegionBox {
    public geometry.GridPoint bottomLeft;
    public geometry.GridPoint bottomRight;
    public imaging.BitGrid image;
    public Object maxX;
    public int maxY;
    public Object minX;
    public int minY;
    public geometry.GridPoint topLeft;
    public geometry.GridPoint topRight;
    public RegionBox(int a0) {}
}
