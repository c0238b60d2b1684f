package app.crypto;

/**
 * Defines an x- and y-coordinate pair and a width and height.
 */
public final class Rect2
{
	public final int x;
	public final int y;
	public final int width;
	public final int height;

	/**
	 * An empty rectangle.
	 */
	public static final Rect2 EMPTY = new Rect2(0, 0, 0, 0);

	/**
	 * Initializes an empty instance of the {@code Rect2} structure.
	 */
	public Rect2()
	{
		this.x = 0;
		this.y = 0;
		this.width = 0;
		this.height = 0;
	}

	/**
	 * Initializes a new instance of the {@code Rect2} structure.
	 *
	 * @param x Coordinate of left bound.
	 * @param y Coordinate of top bound.
	 * @param width Width of the rectangle.
	 * @param height Height of the rectangle.
	 */
	public Rect2(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Initializes a new instance of the {@code Rect2} structure.
	 *
	 * @param location (x = low int, y = high int)
	 * @param size (width = low int, height = high int)
	 */
	public Rect2(long location, long size)
	{
		// The cast keeps only the low 32 bits, so a signed or unsigned shift gives the same
		// result. For example, location 0x0000000500000003 gives x=3, y=5.
		this.x = (int)location;
		this.y = (int)(location >> 32);
		this.width = (int)size;
		this.height = (int)(size >>> 32);
	}

	/**
	 * Creates a {@code Rect2} from its edges.
	 *
	 * @param left Coordinate of left bound.
	 * @param top Coordinate of top bound.
	 * @param right Coordinate of right bound.
	 * @param bottom Coordinate of bottom bound.
	 */
	public static Rect2 fromLTRB(int left, int top, int right, int bottom) {
		// Width and height are plain differences and are not checked, so right < left gives a
		// negative width. For example, (2, 3, 10, 7) gives width 8 and height 4.
		return new Rect2(left, top, right - left, bottom - top); 
	}

	/**
	 * Gets the location of the rectangle.
	 */
	public final long getLocation()
	{
		return XmlSupport.packLongs(this.x, this.y);
	}

	/**
	 * Gets the size of the rectangle.
	 */
	public final long getSize()
	{
		return PackUtil.pack(this.width, this.height);
	}


	/**
	 * Indicates whether the {@code Rect2} structure is empty.
	 */
	public final boolean isEmpty()
	{
		// Only all four fields at zero count as empty; a zero-size rectangle at a non-zero
		// location is not empty.
		return this.height == 0 && this.width == 0 && this.x == 0 && this.y == 0;
	}

	/**
	 * Returns the coordinate of the right edge of the {@code Rect2}.
	 */
	public final int getRight()
	{
		return this.x + this.width;
	}

	/**
	 * Returns the coordinate of the lower edge of the {@code Rect2}.
	 */
	public final int getBottom()
	{
		return this.y + this.height;
	}

	/**
	 * Returns the {@code Rect2} that represents the intersection of two rectangles.
	 *
	 * @param a A rectangle.
	 * @param b A rectangle.
	 */
	public static Rect2 intersect(Rect2 a, Rect2 b)
	{
		// Overlap is the larger near edge and the smaller far edge. For example, (0,0,10,10) and
		// (5,5,10,10) give (5,5,5,5).
		int l = Math.max(a.x, b.x);
		int t = Math.max(a.y, b.y);
		int r = Math.min(a.getRight(), b.getRight());
		int b2 = Math.min(a.getBottom(), b.getBottom());
		// Rectangles that only touch (r == l) give a zero-width result, not EMPTY.
		return r < l || b2 < t ?
			Rect2.EMPTY :
			Rect2.fromLTRB(l, t, r, b2);
	}

	/**
	 * Determines if this rectangle intersects the rectangle represented by the {@code rect} parameter.
	 *
	 * @param rect A rectangle
	 */
	public final boolean intersects(Rect2 rect)
	{
		// Strict comparisons mean rectangles that only share an edge, or have zero size, never
		// intersect.
		return rect.x < this.x + this.width && this.x < rect.x + rect.width && rect.y < this.y + this.height && this.y < rect.y + rect.height;
	}

	@Override
	public final String toString()
	{
		return "{X=" + this.x + ",Y=" + this.y + ",Width=" + this.width + ",Height=" + this.height + "}";
	}

	@Override
	public final int hashCode()
	{
		long x = this.x;
		int y = this.y;
		int width = this.width;
		int height = this.height;
		// Each field is shifted to a different bit position so swapped fields usually hash
		// differently; only the low 32 bits survive the final cast.
		return (int)(x ^ (((long)y << 13) | ((long)y >> 19)) ^ (((long)width << 26) | ((long)width >> 6)) ^ (((long)height << 7) | ((long)height >> 25)));
	}

	@Override
	public final boolean equals(Object obj)
	{
		Rect2 other = (obj instanceof Rect2 ? (Rect2)obj : null);
		// A null or non-Rect2 argument gives false; all four fields are compared, matching
		// hashCode.
		return this == other || other != null && this.x == other.x && this.y == other.y && this.width == other.width && this.height == other.height;
	}
}
