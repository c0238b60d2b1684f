/*
 * Keeps an ordered list of polygon vertices, each a HullPoint with a packed location and a flags
 * value, and supports index-based editing, reversal, a lowest-point search, transformation by a
 * Metadata matrix and an even-odd containment test. In every packed long the x coordinate is the
 * float whose bits are the low 32 bits, read through (int) and Float.intBitsToFloat, while y comes
 * from BitConverter.unpackY. Points built from longs start with flags 0.
 */
package app.layout;

import app.crypto.BitConverter;
import app.crypto.Compression;
import app.crypto.FontUtil;
import app.crypto.Metadata;
import app.crypto.XmlSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class PointHull
{
  public final ArrayList points;

  public PointHull()
  {
    this(new long[0]);
  }

  /**
   * Corners go in the order (x, y), (right, y), (right, bottom), (x, bottom); x=0, y=0, right=4,
   * bottom=3 gives (0,0), (4,0), (4,3), (0,3).
   */
  public PointHull(FontUtil paramFontUtil)
  {
    this(new long[] { BitConverter.pack(paramFontUtil.x, paramFontUtil.y), BitConverter.pack(paramFontUtil.getRight(), paramFontUtil.y), BitConverter.pack(paramFontUtil.getRight(), paramFontUtil.getBottom()), BitConverter.pack(paramFontUtil.x, paramFontUtil.getBottom()) });
  }

  public PointHull(long[] paramArrayOfLong)
  {
    this.points = new ArrayList(paramArrayOfLong.length);
    for (int i = 0; i < paramArrayOfLong.length; ++i)
      XmlSupport.addAndGetIndex(this.points, new HullPoint(paramArrayOfLong[i], 0));
  }

  /**
   * Java's % keeps the sign, so -1 stays -1 while 5 with four points gives 1; an empty list throws
   * ArithmeticException.
   */
  public final int wrapIndex(int paramInt)
  {
    return paramInt % this.points.size();
  }

  public final void reverseOrder()
  {
    if ((Compression.referenceEquals(null, packedPoints())))
      return;
    Collections.reverse(this.points);
  }

  public final void insertPoint(long paramLong)
  {
    HullPoint localHullPoint = new HullPoint(paramLong, 0);
    XmlSupport.addAndGetIndex(this.points, localHullPoint);
  }

  /**
   * Picks the smallest x, breaking ties by smallest y and keeping the earlier index on a full tie;
   * for (2,5), (1,7), (1,3) the choice moves 0, 1, 2 and returns 2. An empty list returns 0.
   */
  public final int indexOfMinimum()
  {
    float f1 = Float.MAX_VALUE;
    float f2 = Float.MAX_VALUE;
    int m = 0;
    for (int i = 0; i < this.points.size(); ++i)
    {
      long l = pointAt(i).location;
      int n = (int)l;
      if ((!(Float.intBitsToFloat(n) >= f1)) || ((Float.intBitsToFloat(n) == f1) && (!(BitConverter.unpackY(l) >= f2))))
      {
        f1 = Float.intBitsToFloat(n);
        f2 = BitConverter.unpackY(l);
        m = i;
      }
    }
    return m;
  }

  public final void resetFlags()
  {
    Iterator localIterator = this.points.iterator();
    while (localIterator.hasNext())
    {
      HullPoint localHullPoint = (HullPoint)localIterator.next();
      localHullPoint.flags = 0;
    }
  }

  /**
   * Builds a new array on each call by re-packing x and y, so writing to it leaves the stored
   * points unchanged.
   */
  public final long[] packedPoints()
  {
    long[] arrayOfLong = new long[this.points.size()];
    for (int i = 0; i < this.points.size(); ++i)
    {
      HullPoint localHullPoint = (HullPoint)this.points.get(i);
      arrayOfLong[i] = BitConverter.pack(Float.intBitsToFloat((int)localHullPoint.location), BitConverter.unpackY(localHullPoint.location));
    }
    return arrayOfLong;
  }

  /**
   * Unlike ArrayList.add, an index equal to the size is rejected, so this cannot append;
   * insertPoint does that.
   */
  public final void insertAt(int paramInt, HullPoint paramHullPoint)
  {
    if ((paramInt < 0) || (paramInt >= this.points.size()))
      throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
    this.points.add(paramInt, paramHullPoint);
  }

  // Even-odd crossing test of the point against the polygon edges.
  public final boolean isInsideHull(long paramLong)
  {
    // Fewer than three vertices never contain anything. Edges run from the last vertex to the
    // first and on; in each step l1 becomes the endpoint with the smaller x and l3 the one with
    // the larger x.
    long[] arrayOfLong = packedPoints();
    if (arrayOfLong.length < 3)
      return false;
    long l1 = BitConverter.pack(Float.intBitsToFloat((int)arrayOfLong[(arrayOfLong.length - 1)]), BitConverter.unpackY(arrayOfLong[(arrayOfLong.length - 1)]));
    boolean bool = false;
    for (int i = 0; i < arrayOfLong.length; ++i)
    {
      long l2 = BitConverter.pack(Float.intBitsToFloat((int)arrayOfLong[i]), BitConverter.unpackY(arrayOfLong[i]));
      int j = (int)l2;
      float f1 = Float.intBitsToFloat(j);
      int k = (int)l1;
      long l3;
      if (f1 > Float.intBitsToFloat(k))
      {
        l3 = l2;
      }
      else
      {
        l3 = l1;
        l1 = l2;
      }
      float f2 = Float.intBitsToFloat(j);
      int m = (int)paramLong;
      // An edge counts only when the point's x lies in the half-open range (smaller x, larger x],
      // so a vertical edge never counts and a vertex at the point's x is counted for one side
      // only.
      if ((f2 < Float.intBitsToFloat(m)) == (Float.intBitsToFloat(m) <= Float.intBitsToFloat(k)))
      {
        float f3 = BitConverter.unpackY(paramLong) - BitConverter.unpackY(l1);
        float f4 = Float.intBitsToFloat((int)l3);
        int n = (int)l1;
        float f5 = (f4 - Float.intBitsToFloat(n)) * f3;
        float f6 = BitConverter.unpackY(l3) - BitConverter.unpackY(l1);
        // The cross-multiplied slope test toggles the result when the edge lies at a larger y than
        // the point; for the square (0,0), (10,0), (10,10), (0,10) and point (5,5) only the top
        // edge toggles, giving true.
        if (f5 < (Float.intBitsToFloat(m) - Float.intBitsToFloat(n)) * f6)
          bool ^= true;
      }
      l1 = l2;
    }
    return bool;
  }

  public final HullPoint pointAt(int paramInt)
  {
    // Out-of-range indexes raise IllegalArgumentException, not IndexOutOfBoundsException.
    if ((paramInt < 0) || (paramInt >= this.points.size()))
      throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
    return (HullPoint)this.points.get(paramInt);
  }

  public final void removeAt(int paramInt)
  {
    if ((paramInt < 0) || (paramInt >= this.points.size()))
      throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
    this.points.remove(paramInt);
  }

  public final void transformPoints(Metadata paramMetadata)
  {
    // A null or identity matrix leaves points untouched; otherwise each location is replaced in
    // place, and flags are never changed.
    if ((paramMetadata == null) || (paramMetadata.isIdentity()))
      return;
    Iterator localIterator = this.points.iterator();
    while (localIterator.hasNext())
    {
      HullPoint localHullPoint = (HullPoint)localIterator.next();
      localHullPoint.location = paramMetadata.transform(localHullPoint.location);
    }
  }
}
