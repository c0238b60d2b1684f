/*
 * Turns the points of a path into closed curves appended to decoration().group.curves, drawing
 * axis-aligned rectangles for kind 0 and circles for any other kind, sized by pointSize().
 * buildFill places one shape at the first point only, while buildOutline walks neighbouring point
 * pairs and emits one closed curve for each pair. Points are packed longs: x is read from the low
 * 32 bits as a float and y comes from BitConverter.getY. Sizes use the same layout for width, with
 * the height read through Span.height. circlePath, addArc and cellCorners are the geometric
 * helpers the two build methods share.
 */
package app.crypto;

import layout.DecorationBuilder;

public final class ShapeBuilder extends DecorationBuilder {
   /**
    * Selects the shape family: 0 builds rectangles, and every other value falls to the default
    * branches, which build circles.
    */
   public final int kind;

   /**
    * The cursor is passed to the superclass and later read back from super.source by a cast. The
    * source must therefore stay a SegmentCursor, or the build methods fail on that cast.
    */
   public ShapeBuilder(SegmentCursor cursor, PathStyle style, Brush brush, int kind) {
      super(cursor, style, brush);
      this.kind = kind;
   }

   /**
    * Draws one shape at the path's first point and ignores the rest of the path. The curve is
    * added to the same decoration() object that is then returned.
    */
   @Override
   public final Decoration buildFill() {
      switch(this.kind) {
         case 0: {
            SegmentCursor cursor = (SegmentCursor)super.source;

            // Moves onto the first point; current() is only read after this call.
            cursor.moveNext();

            long size = this.pointSize();
            long point = cursor.current();
            // Centres the rectangle on the point: with point (10, 20) and size 4 by 6, FontUtil
            // receives left 8, top 17, width 4 and height 6.
            Curve rect = Curve.fromRect(
               new FontUtil(
                  Float.intBitsToFloat((int)point) - Float.intBitsToFloat((int)size) / 2.0F,
                  BitConverter.getY(point) - Span.height(size) / 2.0F,
                  Float.intBitsToFloat((int)size),
                  Span.height(size)
               )
            );
            XmlSupport.addAndGetIndex(this.decoration().group.curves, rect);
            return this.decoration();
         }
         default: {
            SegmentCursor cursor = (SegmentCursor)super.source;

            cursor.moveNext();

            // The diameter comes from the width half of the packed size only, so a size of 4 by 6
            // gives radius 2 and the height is ignored.
            float radius = Float.intBitsToFloat((int)this.pointSize()) / 2.0F;
            XmlSupport.addAndGetIndex(this.decoration().group.curves, this.circlePath(cursor.current(), radius));
            return this.decoration();
         }
      }
   }

   /**
    * For each pair of neighbouring points, adds either one closed polygon (kind 0) or two circles
    * joined along their tangents (other kinds). It then returns decoration() when the points array
    * has length 2 and the result of combine() otherwise.
    */
   @Override
   public final Decoration buildOutline() {
      switch(this.kind) {
         case 0: {
            SegmentCursor cursor = (SegmentCursor)super.source;

            cursor.moveNext();

            long point = cursor.current();
            long size = this.pointSize();

            while(cursor.moveNext()) {
               long nextPoint = cursor.current();
               long nextSize = this.pointSize();
               CornerSet corners = cellCorners(point, Float.intBitsToFloat((int)size), Span.height(size));
               CornerSet nextCorners = cellCorners(nextPoint, Float.intBitsToFloat((int)nextSize), Span.height(nextSize));
               // keep the outermost edge of each side; edges on the same line are merged
               Box top;
               if (((Box)corners.top).y < ((Box)nextCorners.top).y) {
                  top = (Box)corners.top;
               } else if (((Box)corners.top).y > ((Box)nextCorners.top).y) {
                  top = (Box)nextCorners.top;
               } else {
                  // Tops at the same height are merged into one edge covering both. For example,
                  // 2-by-2 cells at (0,0) and (1,0) have tops from x -1 to 1 and from 0 to 2,
                  // giving one top edge at x -1 with length 3.
                  float minX = Math.min(((Box)corners.top).x, ((Box)nextCorners.top).x);
                  top = new Box(minX, ((Box)corners.top).y, Math.max(((Box)corners.top).x + ((Box)corners.top).length, ((Box)nextCorners.top).x + ((Box)nextCorners.top).length) - minX);
               }

               Box right;
               if (((Box)corners.right).x > ((Box)nextCorners.right).x) {
                  right = (Box)corners.right;
               } else if (((Box)corners.right).x < ((Box)nextCorners.right).x) {
                  right = (Box)nextCorners.right;
               } else {
                  float minY = Math.min(((Box)corners.right).y, ((Box)nextCorners.right).y);
                  right = new Box(((Box)corners.right).x, minY, Math.max(((Box)corners.right).y + ((Box)corners.right).length, ((Box)nextCorners.right).y + ((Box)nextCorners.right).length) - minY);
               }

               Box bottom;
               if (((Box)corners.bottom).y > ((Box)nextCorners.bottom).y) {
                  bottom = (Box)corners.bottom;
               } else if (((Box)corners.bottom).y < ((Box)nextCorners.bottom).y) {
                  bottom = (Box)nextCorners.bottom;
               } else {
                  float minX = Math.min(((Box)corners.bottom).x, ((Box)nextCorners.bottom).x);
                  bottom = new Box(minX, ((Box)corners.bottom).y, Math.max(((Box)corners.bottom).x + ((Box)corners.bottom).length, ((Box)nextCorners.bottom).x + ((Box)nextCorners.bottom).length) - minX);
               }

               Box left;
               if (((Box)corners.left).x < ((Box)nextCorners.left).x) {
                  left = (Box)corners.left;
               } else if (((Box)corners.left).x > ((Box)nextCorners.left).x) {
                  left = (Box)nextCorners.left;
               } else {
                  float minY = Math.min(((Box)corners.left).y, ((Box)nextCorners.left).y);
                  left = new Box(((Box)corners.left).x, minY, Math.max(((Box)corners.left).y + ((Box)corners.left).length, ((Box)nextCorners.left).y + ((Box)nextCorners.left).length) - minY);
               }

               // Walks the chosen edges in top, right, bottom, left order and drops any corner
               // that repeats the previous one, so the polygon has between four and eight corners.
               // Continuing the example, the right edge starts at (2,-1), which equals the top's
               // end, and is skipped, leaving the rectangle (-1,-1), (2,-1), (2,1), (-1,1).
               FloatList outline = new FloatList(8);
               long start = BitConverter.pack(top.x, top.y);
               long corner = BitConverter.pack(top.x + top.length, top.y);
               outline.add(start);
               outline.add(corner);
               long previous = corner;
               corner = BitConverter.pack(right.x, right.y);
               if (!BitConverter.isEqual(corner, previous)) {
                  outline.add(corner);
               }

               corner = BitConverter.pack(right.x, right.y + right.length);
               outline.add(corner);
               previous = corner;
               corner = BitConverter.pack(bottom.x + bottom.length, bottom.y);
               if (!BitConverter.isEqual(corner, previous)) {
                  outline.add(corner);
               }

               corner = BitConverter.pack(bottom.x, bottom.y);
               outline.add(corner);
               previous = corner;
               corner = BitConverter.pack(left.x, left.y + left.length);
               if (!BitConverter.isEqual(corner, previous)) {
                  outline.add(corner);
               }

               corner = BitConverter.pack(left.x, left.y);
               // The last corner is compared field by field with the top edge's start, which is
               // the polygon's first point, so a corner that closes back onto it is not added
               // twice.
               if (left.x != top.x || left.y != top.y) {
                  outline.add(corner);
               }

               Curve polygon = new Curve(0);
               polygon.closed = true;
               PathSegment segment = new PathSegment(outline, false);
               XmlSupport.addAndGetIndex(polygon.segments, segment);
               XmlSupport.addAndGetIndex(this.decoration().group.curves, polygon);
               // The next cell becomes the current one, so every point except the first and last
               // takes part in two polygons.
               point = nextPoint;
               size = nextSize;
            }

            // Any length other than 2 goes through combine(), which this class inherits rather
            // than defines.
            return cursor.path.points.length == 2 ? this.decoration() : this.combine();
         }
         default: {
            SegmentCursor cursor = (SegmentCursor)super.source;

            cursor.moveNext();

            long point = cursor.current();
            float radius = Float.intBitsToFloat((int)this.pointSize()) / 2.0F;

            while(cursor.moveNext()) {
               long nextPoint = cursor.current();
               float nextRadius = Float.intBitsToFloat((int)this.pointSize()) / 2.0F;
               float distance = Compression.distance(point, nextPoint);
               Curve curve;
               // Coincident circles of equal radius also land here, because a distance of 0 is not
               // greater than 0; in that case the circle at nextPoint is drawn.
               if (distance <= Math.abs(radius - nextRadius)) {
                  // one circle lies inside the other: only the larger one is drawn
                  curve = radius > nextRadius ? this.circlePath(point, radius) : this.circlePath(nextPoint, nextRadius);
                  radius = nextRadius;
               } else {
                  // join both circles along their outer tangent lines
                  float ratio = nextRadius / radius;
                  float dx = Float.intBitsToFloat((int)nextPoint) - Float.intBitsToFloat((int)point);
                  float dy = BitConverter.getY(nextPoint) - BitConverter.getY(point);
                  float distanceSquared = distance * distance;
                  // Worked case for radius 1 at (0,0) and at (2,0): dx is 2, dy is 0, the distance
                  // is 2 and tangent is 2. The start point is then (0,1) on the first circle, and
                  // the end point is (2,-1) on the second.
                  float tangent = (float)Math.sqrt((double)(distance * distance - (radius - nextRadius) * (radius - nextRadius)));
                  float startX = Float.intBitsToFloat((int)point) + (dx * (radius - nextRadius) - tangent * dy) * radius / distanceSquared;
                  float startY = BitConverter.getY(point) + (dy * (radius - nextRadius) + dx * tangent) * radius / distanceSquared;
                  float endX = Float.intBitsToFloat((int)nextPoint) + (dx * (radius - nextRadius) + tangent * dy) * radius / distanceSquared * ratio;
                  float endY = BitConverter.getY(nextPoint) + (dy * (radius - nextRadius) - dx * tangent) * radius / distanceSquared * ratio;
                  curve = new Curve(0);
                  float angle = (float)Math.atan2(startY - BitConverter.getY(point), startX - Float.intBitsToFloat((int)point));
                  float startAngle = angle;
                  if (angle < 0.0F) {
                     startAngle = angle + 6.2831855F;
                  }

                  angle = (float)Math.atan2(endY - BitConverter.getY(nextPoint), endX - Float.intBitsToFloat((int)nextPoint));
                  float endAngle = angle;
                  if (angle < 0.0F) {
                     endAngle = angle + 6.2831855F;
                  }

                  // Continuing the example, startAngle is pi/2 and endAngle is 3pi/2, so sweep is
                  // pi. The first arc runs round the far side of the first circle from (0,1) to
                  // (0,-1). The second arc sweeps the remaining pi from (2,-1) round to (2,1),
                  // closing a stadium shape.
                  float sweep = endAngle - startAngle;
                  if (sweep < 0.0F) {
                     sweep += 6.2831855F;
                  }

                  this.addArc(curve, startAngle, sweep, Float.intBitsToFloat((int)point), BitConverter.getY(point), radius);
                  // The two sweeps add up to 2pi, so together the arcs make one full turn split
                  // between the two circles.
                  this.addArc(curve, endAngle, (float)((Math.PI * 2D) - (double)sweep), Float.intBitsToFloat((int)nextPoint), BitConverter.getY(nextPoint), nextRadius);
                  curve.closed = true;
                  radius = nextRadius;
               }

               XmlSupport.addAndGetIndex(this.decoration().group.curves, curve);
               // radius has already moved to nextRadius in both branches, so the next pair starts
               // from this point's circle.
               point = nextPoint;
            }

            return cursor.path.points.length == 2 ? this.decoration() : this.combine();
         }
      }
   }

   /**
    * Builds a closed, full circle centred on pos, starting at angle 0. The parameter named
    * lineWidth is used as the radius.
    */
   public Curve circlePath(long pos, float lineWidth) {
      Curve circle = new Curve(0);
      circle.closed = true;
      float x = Float.intBitsToFloat((int)pos);
      float y = BitConverter.getY(pos);
      this.addArc(circle, 0.0F, 6.2831855F, x, y, lineWidth);
      return circle;
   }

   /**
    * Appends one PathSegment of points sampled along an arc of radius scaleX centred at (x, y).
    * The arc starts at startAngle and turns by rotation radians, and a negative rotation turns the
    * other way.
    */
   public void addArc(Curve curve, float startAngle, float rotation, float x, float y, float scaleX) {
      // the step angle keeps the chord within a fixed distance of the arc
      float cosHalfStep = 1.0F - 0.2F / ((float)scaleX / 12700.0F);
      // 2c^2 - 1 is the cosine of twice the half-step, so acos gives the full step, and count is
      // the number of such steps in a whole turn. For scaleX 127000, c is 0.98, the step is about
      // 0.4 radians and count becomes 16.
      int count = (int)Math.ceil((Math.PI * 2D) / Math.acos((double)(2.0F * cosHalfStep * cosHalfStep - 1.0F)));
      // That count is then scaled to the fraction of a turn actually swept; for example, a half
      // turn with a full-turn count of 16 gives 8 segments.
      int segments = (int)Math.ceil(Math.abs(rotation) / (Math.PI * 2D) * count);
      count = segments;
      // At least three segments are used, so even a tiny sweep yields four points.
      if (segments < 3) {
         count = 3;
      }

      float step = rotation / count;
      FloatList points = new FloatList(count + 1);
      // a full circle does not repeat its first point
      if (Compression.nearlyEqual(6.2831855F, rotation, 1.0E-10F)) {
         count--;
      }

      // A partial arc emits count + 1 points, including both ends. After the decrement, a full
      // circle emits count points and leaves out the end point that would repeat its start.
      for (int index = 0; index <= count; index++) {
         double angle = index * step + startAngle;
         points.add(BitConverter.pack((float)(Math.cos(angle) * (double)scaleX + x), (float)(Math.sin(angle) * (double)scaleX + y)));
      }

      PathSegment segment = new PathSegment(points, false);
      XmlSupport.addAndGetIndex(curve.segments, segment);
   }

   /**
    * Returns the four edges of a width-by-height cell centred on pos, each as a Box holding the x
    * and y of its starting end plus a length. Top and bottom run toward larger x by the width;
    * left and right run toward larger y by the height. For centre (0,0) and size 2 by 4, top
    * starts at (-1,-2), right at (1,-2), bottom at (-1,2) and left at (-1,-2).
    */
   public static CornerSet cellCorners(long pos, float width, float height) {
      float halfWidth = width / 2.0F;
      float halfHeight = height / 2.0F;
      Box top = new Box(Float.intBitsToFloat((int)pos) - halfWidth, BitConverter.getY(pos) - halfHeight, width);
      Box right = new Box(Float.intBitsToFloat((int)pos) + halfWidth, BitConverter.getY(pos) - halfHeight, height);
      Box bottom = new Box(Float.intBitsToFloat((int)pos) - halfWidth, BitConverter.getY(pos) + halfHeight, width);
      Box left = new Box(Float.intBitsToFloat((int)pos) - halfWidth, BitConverter.getY(pos) - halfHeight, height);
      CornerSet corners = new CornerSet(5);
      corners.left = left;
      corners.top = top;
      corners.right = right;
      corners.bottom = bottom;
      return corners;
   }
}
