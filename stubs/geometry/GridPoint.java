// Stand-in for a renamed ZXing internal; only unreached branches of the merged classes name it.
package geometry;

public class GridPoint {
}
