package app.crypto;

import java.util.ArrayList;
import app.dialogs.OffsetBuffer;

/**
 Builds the offset outline of a stroked path. For each vertex the two adjacent edges are moved
 sideways by halfWidth / 2 on either side, and the crossing of the moved edges forms the join
 corner. For a closed path both side chains are added to the output shape as closed curves; for an
 open path the reversed right chain is appended to the left chain, which is then closed and added.
*/
public final class CurveBuilder implements PathVisitor {

  /**
   * Source path; set by setPath and read by nextPoint and previousPoint, so setPath must run
   * before any add call.
   */
  public Curve path;
  public Curve leftSide;
  public Curve rightSide;
  /**
   * Never replaced here, so the outlines of every visited path collect in the same shape.
   */
  public Path shape;
  public float halfWidth;

  /**
   Returns the point where the line through start1-end1 crosses the line through start2-end2, or
   `end1` when the lines are near-parallel (their denominator is near zero) or the crossing falls
   far outside the padded bounding box of the four points.
*/
  public static long intersect (long start1, long end1, long start2, long end2) {
    // Each line is kept as dy*x + dx*y = c, with dy taken as start minus end, so the crossing is
    // solved by the determinant delta.
    float dx1 = BitConverter.x(end1) - BitConverter.x(start1);
    float dy1 = Float.intBitsToFloat((int) start1) - Float.intBitsToFloat((int) end1);
    float c1 = (dx1 * Float.intBitsToFloat((int) start1)) + (dy1 * BitConverter.x(start1));
    float dx2 = BitConverter.x(end2) - BitConverter.x(start2);
    float dy2 = Float.intBitsToFloat((int) start2) - Float.intBitsToFloat((int) end2);
    float c2 = (dx2 * Float.intBitsToFloat((int) start2)) + (dy2 * BitConverter.x(start2));
    float delta = (dx1 * dy2) - (dx2 * dy1);
    if (Compression.isNearZero(delta)) return end1;
    float y = androidx.activity.result.a_2.B(dy1, c2, dy2 * c1, delta);
    float x = androidx.activity.result.a_2.B(dx2, c1, dx1 * c2, delta);
    float minY = Compression.min4(Float.intBitsToFloat((int) start1), Float.intBitsToFloat((int) end1), Float.intBitsToFloat((int) start2), Float.intBitsToFloat((int) end2)) - 1.0F;
    float maxY = Compression.max4(Float.intBitsToFloat((int) start1), Float.intBitsToFloat((int) end1), Float.intBitsToFloat((int) start2), Float.intBitsToFloat((int) end2)) + 1.0F;
    float minX = Compression.min4(BitConverter.x(start1), BitConverter.x(end1), BitConverter.x(start2), BitConverter.x(end2)) - 1.0F;
    float maxX = Compression.max4(BitConverter.x(start1), BitConverter.x(end1), BitConverter.x(start2), BitConverter.x(end2)) + 1.0F;
    // The box is widened by half its own extent on each side. For x values from 0 to 10 the padded
    // box is -1 to 11, the margin is 6, and crossings from -7 to 17 are accepted.
    float yMargin = (maxY - minY) / 2.0F;
    float xMargin = (maxX - minX) / 2.0F;
    // Near-parallel edges give a far-away crossing, and the fallback end1 keeps a spike from
    // forming at shallow joins.
    if (y < minY - yMargin || y > maxY + yMargin) return end1;
    if (x < minX - xMargin || x > maxX + xMargin) return end1;
    return BitConverter.pack(y, x);
  }

  /**
   Returns both end points of the segment moved `offset` units perpendicular to it; the sign of
   `offset` chooses the side.
*/
  public static long[] offsetSegment (long startPoint, long endPoint, float offset) {
    double dx = BitConverter.x(startPoint) - BitConverter.x(endPoint);
    // The angle of the segment direction. The shift (t1, t2) has length |offset| because sin² +
    // cos² = 1.
    double requested = Math.atan2(dx, Float.intBitsToFloat((int) startPoint) - Float.intBitsToFloat((int) endPoint));
    // Example: start y = 0 and x = 0, end y = 0 and x = 10. The angle is atan2(-10, 0) = -π/2, so
    // t1 = -offset and t2 = 0.
    float t1 = (float) Math.sin(requested) * offset;
    float t2 = -offset * (float) Math.cos(requested);
    return new long[] { MathOps.shift(startPoint, t2, Float.intBitsToFloat((int) startPoint) + t1), MathOps.shift(endPoint, t2, Float.intBitsToFloat((int) endPoint) + t1) };
  }

  /**
   Returns the start point of the element that follows `point`, wrapping to the first element
   for a closed path, or the end point of `point` itself for an open path.
*/
  public final long nextPoint (Point point) {
    // indexOf matches the first equal element, so a repeated element always resolves to its first
    // position. An element not in the list gives index 0, the first element.
    int index = path.points.indexOf(point) + 1;
    if (index < path.points.size()) return ((Point) path.points.get(index)).start();
    if (path.closed) return ((Point) path.points.get(0)).start();
    return point.end();
  }

  /**
   Returns the end point of the element that precedes `point`, wrapping to the last element
   for a closed path, or the start point of `point` itself for an open path.
*/
  public final long previousPoint (Point point) {
    // An element not in the list gives -2 here and falls through to the wrap or open-path branch.
    int index = path.points.indexOf(point) - 1;
    if (index >= 0) return ((Point) path.points.get(index)).end();
    if (path.closed) return ((Point) androidx.activity.result.a_2.e(1, path.points)).end();
    return point.start();
  }

  /**
   Computes the offset point on both sides for each point of `points`. `start` and `end` are the
   neighbouring points used for the joins at the first and last point. The right side is filled
   in reverse order for an open path.
*/
  public final void computeOffsets (FloatList points, long start, long end, OffsetBuffer leftSide, OffsetBuffer rightSide) {
    // Both buffers are replaced with arrays sized to the point count, dropping any earlier
    // contents.
    leftSide.values = new long[points.size];
    rightSide.values = new long[points.size];
    for (int i = 0; i < points.size; i++) {
      long currentPoint = points.get(i);
      long nextPoint = ((i < points.size - 1) ? points.get(i + 1) : end);
      // A positive offset builds the left side and a negative one the right; each side sits
      // halfWidth / 2 from the path.
      long[] offsetPrevious = offsetSegment(start, currentPoint, halfWidth / 2.0F);
      long[] offsetNext = offsetSegment(currentPoint, nextPoint, halfWidth / 2.0F);
      long[] offsetSidePrevious = offsetSegment(start, currentPoint, -halfWidth / 2.0F);
      long[] offsetSideNext = offsetSegment(currentPoint, nextPoint, -halfWidth / 2.0F);
      long offset;
      long offsetSide;
      // A zero-length incoming edge has no direction, so the outgoing edge's offset start is used.
      // This check comes first, so it wins when both edges are zero length.
      if (BitConverter.samePoint(start, currentPoint)) {
        offset = offsetNext[0];
        offsetSide = offsetSideNext[0];
      }
      else if (BitConverter.samePoint(currentPoint, nextPoint)) {
        offset = offsetPrevious[1];
        offsetSide = offsetSidePrevious[1];
      }
      else {
        offset = intersect(offsetPrevious[0], offsetPrevious[1], offsetNext[0], offsetNext[1]);
        offsetSide = intersect(offsetSidePrevious[0], offsetSidePrevious[1], offsetSideNext[0], offsetSideNext[1]);
      }
      long[] offsets = { offset, offsetSide };
      ((long[]) leftSide.values)[i] = offsets[0];
      // With 4 points on an open path, point 0 lands at index 3 and point 3 at index 0.
      int otherIndex = (path.closed ? i : (((long[]) rightSide.values).length - i - 1));
      ((long[]) rightSide.values)[otherIndex] = offsets[1];
      // The next point's incoming edge starts here; only the first point uses the neighbour passed
      // in.
      start = currentPoint;
    }
  }

  /**
   Adds the offset elements to the two side curves. The first is always appended to the left
   side. For a closed path the second is appended to the right side, for an open path it is
   prepended so the right side runs backwards.
*/
  public final void addEndpoints (Point p1Half, Point p2Half) {
    // The right side is prepended on an open path, so its elements end up in reverse path order.
    XmlSupport.addAndGetIndex(leftSide.points, p1Half);
    if (path.closed) {
      XmlSupport.addAndGetIndex(rightSide.points, p2Half);
    }
    else {
      rightSide.points.add(0, p2Half);
    }
  }

  @Override
  public final boolean addQuad (CubicCurve curve) {
    // Neighbours from the adjacent elements make the joins at the curve ends match the
    // neighbouring outlines.
    long previousPoint = previousPoint(curve);
    long nextPoint = nextPoint(curve);
    // The control points are offset too, each joined by crossing the moved control-polygon edges.
    FloatList pointsTemp = new FloatList();
    pointsTemp.add(curve.start);
    pointsTemp.add(curve.control1);
    pointsTemp.add(curve.control2);
    pointsTemp.add(curve.end);
    OffsetBuffer p1Offsets = new OffsetBuffer(null, 12);
    OffsetBuffer p2Offsets = new OffsetBuffer(null, 12);
    computeOffsets(pointsTemp, previousPoint, nextPoint, p1Offsets, p2Offsets);
    addEndpoints(new CubicCurve((long[]) p1Offsets.values), new CubicCurve((long[]) p2Offsets.values));
    return true;
  }

  @Override
  public final boolean addLine (PathSegment segment) {
    long previousPoint = previousPoint(segment);
    long nextPoint = nextPoint(segment);
    OffsetBuffer p1Offsets = new OffsetBuffer(null, 12);
    OffsetBuffer p2Offsets = new OffsetBuffer(null, 12);
    computeOffsets(segment.coords, previousPoint, nextPoint, p1Offsets, p2Offsets);
    addEndpoints(new PathSegment((long[]) p1Offsets.values, false), new PathSegment((long[]) p2Offsets.values, false));
    return true;
  }

  @Override
  public final boolean finishInto (Curve curve) {
    // A closed path yields two separate closed contours, one per side.
    if (curve.closed) {
      leftSide.closed = (rightSide.closed = true);
      XmlSupport.addAndGetIndex(shape.curves, leftSide);
      XmlSupport.addAndGetIndex(shape.curves, rightSide);
      return true;
    }
    // Append the right side, already stored in reverse, to close the open outline.
    ArrayList points = rightSide.points;
    for (int i = 0, size = points.size(); i < size; i++) {
      XmlSupport.addAndGetIndex(leftSide.points, (Point) points.get(i));
    }
    leftSide.closed = true;
    XmlSupport.addAndGetIndex(shape.curves, leftSide);
    return true;
  }

  @Override
  public final void setPath (Curve father) {
    path = father;
    leftSide = new Curve(0);
    rightSide = new Curve(0);
  }
}
