/*
 * Lays out pie-style charts in two stages. layoutSlices gives each visible node an arc whose span
 * follows its share of the bounds' perimeter, places its label offset, and either draws it flat or
 * builds side, closing and top faces offset by maxDepth when the options are polar. layout pushes
 * the target container, runs layoutSlices, reruns it from scratch if the labels overflow the
 * context, then groups neighbouring intersecting slices into blocks and moves their labels
 * outwards from each block's middle. The fields context, maxWidth, maxHeight, maxDepth, bounds and
 * outerBounds are set during layout and read by the later steps.
 */
package app.layout;

import app.crypto.ArcSegment;
import app.crypto.BitConverter;
import app.crypto.Compression;
import app.crypto.Curve;
import app.crypto.Decoration;
import app.crypto.ElementContainer;
import app.crypto.FontUtil;
import app.crypto.ListUtil;
import app.crypto.Metadata;
import app.crypto.ObjectEntry;
import app.crypto.RenderCache;
import app.crypto.Resources;
import app.crypto.Shape;
import app.crypto.Span;
import java.util.ArrayList;

public class RadialChartLayout extends LayoutBase {
   /**
    * The cast to RenderState2 throws if part is not one, so only such nodes can be laid out.
    */
   public RadialChartLayout(AbstractValueNode part) {
      super(part);
      this.options = (RenderState2) part;
   }

   /**
    * Returns one span in degree steps per node, zero for hidden nodes or nodes with a non-finite
    * angle; an empty array comes back unchanged.
    */
   public static double[] computeArcSpans(double startAngle, AbstractNode[] nodes, double weight, FontUtil bounds) {
      int count = nodes.length;
      double[] spans = new double[count];
      if (nodes.length == 0)
         return spans;

      // area of the triangle covered by each one-degree step of the arc
      double[] sectors = new double[360];
      double perimeter = 0.0;
      for (int i = 0; i < 360; i++) {
         ArcSegment r = new ArcSegment(bounds, startAngle, 1.0);
         long startPoint = r.startPoint(), endPoint = r.endPoint(), midPoint = r.midPoint();
         // Each point is a long whose low 32 bits are read as one float coordinate and whose other
         // coordinate comes from BitConverter.highFloat; a, b and c are the triangle's side
         // lengths.
         double a = Math.sqrt(Math.pow(Float.intBitsToFloat((int) endPoint) - Float.intBitsToFloat((int) startPoint), 2) + Math.pow(BitConverter.highFloat(endPoint) - BitConverter.highFloat(startPoint), 2));
         double b = Math.sqrt(Math.pow(Float.intBitsToFloat((int) endPoint) - Float.intBitsToFloat((int) midPoint), 2) + Math.pow(BitConverter.highFloat(endPoint) - BitConverter.highFloat(midPoint), 2));
         double c = Math.sqrt(Math.pow(Float.intBitsToFloat((int) midPoint) - Float.intBitsToFloat((int) startPoint), 2) + Math.pow(BitConverter.highFloat(midPoint) - BitConverter.highFloat(startPoint), 2));
         // Heron's formula: s is the half perimeter and area the triangle's area.
         double s = (a + b + c) / 2.0;
         double area = Math.sqrt(s * (s - a) * (s - b) * (s - c));
         sectors[i] = area;
         perimeter += area;
         startAngle++;
      }

      float total = 0.0f;
      int last = 0;
      double covered = 0.0, carried = 0.0;
      for (int i = 0; i < count; i++) {
         if (AbstractNode.isHidden(nodes[i]) || Compression.isNaNOrInfinite(nodes[i].getAngle())) {
            spans[i] = 0.0;
            continue;
         }

         // total is cumulative, so required is the running area that must be covered by the end of
         // this node, not the node's own share.
         total += Math.abs(nodes[i].getMagnitude());
         double required = (total / weight) * perimeter;
         int sector = 0;
         while (last + sector < 360 && covered < required)
            covered += sectors[last + sector++];
         // extra is the fraction of the last added sector that overshoots required, e.g. weight 7
         // and magnitude 1 on equal sectors of area A: required is 51.43A, 52 sectors are added,
         // extra is 0.57 and the span is 51.43, with 0.57 carried into the next node.
         double extra = last + sector == 0 ? 0.0 : (covered - required) / sectors[last + sector - 1];
         // When a previous overshoot already covers this node, sector stays 0 and extra is
         // measured against the previous sector.
         double distance = (sector - extra) + carried;
         // When the last node is visible its overshoot is added back, so the spans add up to the
         // whole number of sectors used.
         if (i == count - 1)
            distance += extra;
         spans[i] = distance;
         carried = extra;
         last += sector;
      }

      return spans;
   }

   /**
    * Returns a Metadata carrying only an offset; offset is a percentage and a value of zero or
    * less returns an empty transform.
    */
   public static Metadata computeLabelPosition(double span, double arc, float a, float b, int offset, long position, FontUtil arcLength, FontUtil overflowBounds) {
      Metadata transform = new Metadata();
      if (offset <= 0)
         return transform;

      // Callers pass angles from getStartAngle, which took 90 off, so rangeAngle is back in the
      // options' frame used by the axis checks.
      double rangeAngle = (span + 90);

      // angle of the middle of the arc in radians
      double midAngle = (rangeAngle + arc / 2) * 0.017453292519943295;

      // Example: offset 10, b 200, a 100, span 0 and arc 90 give midAngle 135 degrees, so xOffset
      // is about 14.14 and yOffset about 7.07.
      float xOffset = (offset / 100.0f) * b * (float) Math.sin(midAngle);

      float yOffset = -(offset / 100.0f) * a * (float) Math.cos(midAngle);

      float labelWidth, labelHeight;

      float minX, maxX, minY, maxY;
      float translateX, translateY;
      float centerX = (arcLength.x + (arcLength.width / 2)), centerY = (arcLength.y + (arcLength.height / 2));

      // The ArcSegment is built at rangeAngle - 90, which is the span passed in, and the box
      // starts from the center and the arc's two end points.
      ArcSegment arcx = new ArcSegment(arcLength, rangeAngle - 90, arc);
      long startPoint = arcx.startPoint(), endPoint = arcx.endPoint();
      minX = Compression.interpolateMin(centerX, Float.intBitsToFloat((int) startPoint), Float.intBitsToFloat((int) endPoint));
      minY = Compression.interpolateMin(centerY, BitConverter.highFloat(startPoint), BitConverter.highFloat(endPoint));
      maxX = Compression.interpolateMax(centerX, Float.intBitsToFloat((int) startPoint), Float.intBitsToFloat((int) endPoint));
      maxY = Compression.interpolateMax(centerY, BitConverter.highFloat(startPoint), BitConverter.highFloat(endPoint));

      // an arc crossing an axis-aligned direction extends the bounds to that edge
      if (Compression.nearlyEquals(rangeAngle, 0) && (rangeAngle + arc) > 0
         || Compression.nearlyEquals(rangeAngle, 360) && (rangeAngle + arc) > 360)
         minY = arcLength.y;
      if (Compression.nearlyEquals(rangeAngle, 90) && (rangeAngle + arc) > 90)
         maxX = arcLength.right();
      if (Compression.nearlyEquals(rangeAngle, 180) && (rangeAngle + arc) > 180)
         maxY = arcLength.bottom();
      if (Compression.nearlyEquals(rangeAngle, 270) && (rangeAngle + arc) > 270)
         minX = arcLength.x;

      labelWidth = maxX - minX;
      labelHeight = maxY - minY;
      // The box is moved into the coordinates of overflowBounds before it is tested against the
      // canvas limits.
      translateX = minX + overflowBounds.x;
      translateY = minY + overflowBounds.y;

      // keep the offset area inside the canvas
      if (((translateY + yOffset) < 0) || ((translateY + labelHeight + yOffset) > Span.maxAxis(position))) {
         yOffset = ((translateY + yOffset) < 0) ? -translateY
            : Span.maxAxis(position) - (translateY + labelHeight);
         // adjust the other direction along the same angle
         xOffset = -yOffset * (float) Math.tan(midAngle);
      }
      // This test runs after the vertical one, so a horizontal clamp overrides the yOffset chosen
      // above.
      if (((translateX + xOffset) < 0) || ((translateX + labelWidth + xOffset) > Float.intBitsToFloat(
         (int) position))) {
         xOffset = ((translateX + xOffset) < 0) ? -translateX
            : Float.intBitsToFloat(
               (int) position) - (translateX + labelWidth);
         yOffset = -xOffset / (float) Math.tan(midAngle);
      }

      transform.setOffset(xOffset, yOffset);

      return transform;
   }

   /**
    * Draws one label per name from labelNames, each placed by labelAt from the matching point of
    * the primary series.
    */
   @Override
   public final void renderLabels(Canvas canvas, TreeCursor cursor) {
      String[] labels = labelNames(getPrimarySeries());

      for (int i = 0; i < labels.length; i++)
         canvas.drawLabel(labelAt(i, getPrimarySeries().getPoint(i), canvas, cursor), labels[i], null);
   }

   @Override
   public void layout(LayoutContext ctx, TreeCursor cursor) {
      context = ctx;
      // Everything layoutSlices adds goes into this pushed container until popContainer at the
      // end.
      cursor.pushContainer(cursor.childAt(4));

      layoutSlices(cursor);

      // check if first pass resulted in label overflowing container
      ElementContainer container = new ObjectEntry();

      // Only slices whose item has no node add their child to the container measured for overflow.
      for (Slice slice : slices) {
         if (slice == null || slice.item.getNode() != null)
            continue;
         container.addChild(slice.child);
      }

      RenderCache cache = new RenderCache(false, false);

      FontUtil labelBounds = cache.computeBounds(container);

      // on overflow discard the first pass and lay the slices out again
      boolean overflowing = context.isOverflowing(labelBounds);

      // layoutSlices appends shapes and slices, so both lists are emptied first or the first pass
      // would stay drawn twice.
      if (overflowing) {
         slices.clear();
         cursor.peekContainer().clearChildren();
         layoutSlices(cursor);
      }

      // detect overlapping labels
      if (slices.size() != 0) {
         SliceList list = new SliceList();
         Resources map = new Resources();

         // index slices by their scaled angle
         for (Slice slice : slices)
            map.insert((int) (Compression.toMinutes(slice.angle()) * 60000.0), slice);
         list.items = map;

         ArrayList<ArcData> blocks;
         if (map.count != 0) {
            // find the first slice that does not intersect its predecessor
            int start = 1;
            while (true) {
               if (start >= map.count) {
                  start = 0;
                  break;
               }
               if (FontUtil.intersect(list.sliceAt(start - 1).bounds, list.sliceAt(start).bounds).isEmpty())
                  break;
               start++;
            }

            blocks = new ArrayList<>();

            int first;
            if (start == 0) {
               // no break found; begin where the angle key first changes
               int angle = SliceList.angleKey(list.entryAt(0), true);
               first = 0;
               while (true) {
                  if (first >= map.count) {
                     first = 0;
                     break;
                  }
                  if (SliceList.angleKey(list.entryAt(first), true) != angle)
                     break;
                  first++;
               }
            } else {
               first = start;
            }

            int angle = SliceList.angleKey(list.entryAt(first), true);
            Slice last = list.sliceAt(first);
            int remaining = 0;
            // scan around the collection and collect runs of intersecting slices with the same angle key
            for (int next = 1; next < map.count; next++) {
               int index = list.wrapIndex(first + next);
               int nextAngle = SliceList.angleKey(list.entryAt(index), true);
               Slice current = list.sliceAt(index);

               if (!FontUtil.intersect(last.bounds, current.bounds).isEmpty() && nextAngle == angle) {
                  remaining++;
               } else {
                  if (remaining > 0)
                     ListUtil.add(blocks, new ArcData(first, ++remaining));
                  // block has ended update sequence to start from new index
                  first = index;
                  remaining = 0;
               }

               angle = nextAngle;
               last = current;
            }

            if (remaining > 0)
               ListUtil.add(blocks, new ArcData(first, remaining + 1));

            // An empty list becomes null so the repositioning pass below is skipped.
            if (blocks.size() <= 0)
               blocks = null;
         } else {
            blocks = null;
         }

         // for each intersecting block reposition individual labels keeping consistent angle
         if (blocks != null) {
            for (ArcData block : blocks) {
               // For even length L, x is start + L/2 and last is x - 1, the two middle slices; for
               // odd L both are the single middle slice, e.g. start 3 and length 3 give x = last =
               // 4.
               int x = block.length % 2 == 0 ? (block.length / 2) + block.start : (int) Math.floor(block.length / 2.0) + block.start;
               int last = block.length % 2 == 0 ? x - 1 : x;

               FontUtil rx;
               if (block.length % 2 == 0) {
                  Slice a = list.sliceAt(x), b = list.sliceAt(last);

                  // When both middle slices are exploded, both are moved towards the zero-size
                  // point at the center of their overlap; when only one is, it is moved against
                  // the other's bounds.
                  if (a.exploded && b.exploded) {
                     FontUtil overlap = FontUtil.intersect(a.bounds, b.bounds);
                     FontUtil center = new FontUtil(
                        overlap.x + overlap.width / 2,
                        overlap.y + overlap.height / 2,
                        0f,
                        0f
                     );
                     list.moveLabel(x, center, true);
                     list.moveLabel(last, center, false);
                  } else if (a.exploded) {
                     list.moveLabel(x, b.bounds, true);
                  } else if (b.exploded) {
                     list.moveLabel(last, a.bounds, false);
                  }
                  rx = FontUtil.union(a.bounds, b.bounds);
               } else {
                  rx = list.sliceAt(x).bounds;
               }

               // expand outwards from the center of the block
               for (int i = 1; i <= (block.length - 1) / 2; i++) {
                  rx = FontUtil.union(list.moveLabel(++x, rx, true), list.moveLabel(--last, rx, false));
               }

               // After the loop x and last are the block's outermost indices.
               list.placeLabel(x, rx, true);
               list.placeLabel(last, rx, false);
            }
         }
      }

      // Matches the push at the start of layout.
      cursor.popContainer();
   }

   /**
    * Returns without setting extent or bounds when there is no series, which also keeps scaleBy
    * from reading a null primary series.
    */
   public final void layoutSlices(TreeCursor cursor) {
      RenderState2 state = options;

      if (state.getSeries().size() == 0)
         return;

      // extent is the packed point that createBounds centers this.bounds on.
      extent = context.getTimestamp();
      maxWidth = scaleBy(context.getMaxWidth());
      maxHeight = scaleBy(context.getMaxHeight());
      maxDepth = scaleBy(context.getMaxDepth());

      bounds = createBounds(extent, maxWidth, maxHeight);

      // This local long shadows the bounds field; later code reaches the FontUtil field through
      // this.bounds.
      long bounds = extent;

      // construct outer bounds
      FontUtil bx = new FontUtil(bounds, 0L);

      // For chart type 9 the state must be a MultiSeriesPie, and the integer style attribute is
      // used as a percentage of maxWidth and maxHeight.
      if (state.getChartType() == 9) {
         AbstractValueNode node = (MultiSeriesPie) state;
         bx = createBounds(bounds, maxWidth * ((Integer) node.getStyle().attributes.get(23)).intValue() / 100.0f, maxHeight * ((Integer) node.getStyle().attributes.get(
            23)).intValue() / 100.0f);
      }

      // keep reference to outer bounds
      this.outerBounds = bx;

      double angle = getStartAngle();

      // Only chart type 9 draws every series; s is each ring's thickness, e.g. maxWidth 100, outer
      // height 40 and three series give about 26.7.
      int p = 1;
      float s = 0;
      if (state.getChartType() == 9) {
         s = (maxWidth - (outerBounds.height / 2)) / state.getSeries().size();
         p = state.getSeries().size();
      }

      for (int k = 0; k < p; k++) {
         Series series = (Series) state.getSeries().get(k);
         LayoutCallbacks loader = new LayoutCallbacks(series, cursor);
         Series series2 = (Series) loader.series;
         // The angle is reset for each series, so every ring starts at the same angle.
         double startAngle = getStartAngle(); // set starting angle consistent with options
         angle = startAngle;
         double[] arcSpans = computeArcSpans(startAngle, series.getSpec().getData().getNodes(), series.getSpec().getData().getTotal(), this.bounds);

         AbstractNode[] nodes = series.getSpec().getData().getNodes();

         // each series occupies its own ring
         float inset = k * s;
         float outset = (k + 1 - state.getSeries().size()) * s;
         FontUtil sliceBounds = FontUtil.inflate(this.bounds, outset, outset);
         FontUtil ringBounds = FontUtil.inflate(outerBounds, inset, inset);

         for (int i = 0; i < arcSpans.length; i++) {
            // exclude hidden nodes
            if (AbstractNode.isHidden(nodes[i]))
               continue;

            int index = nodes[i].index;
            DataPoint point = series.getPoint(index);

            // determine position of label
            Metadata m = computeLabelPosition(angle, arcSpans[i], this.maxWidth, this.maxHeight, point.getCount(), cursor.depth, sliceBounds, context.getBounds());

            FontUtil labelBounds = m.transform(sliceBounds), arcBounds = m.transform(ringBounds);

            // A non-finite span draws nothing, but the slice is still recorded by addSlice below.
            if (!Compression.isNaNOrInfinite(arcSpans[i])) {
               if (state.isPolar()) {
                  double midAngle = 0;
                  double nextAngle = Double.NaN;

                  float depth = maxDepth;

                  // split the arc at every quadrant boundary
                  double range = angle % 360f, xrange = range + arcSpans[i];
                  int startX = (int) Math.floor(range / 90f), endX = (int) Math.floor(xrange / 90f);

                  DoublePair[] pairs;

                  if (startX == endX) {
                     pairs = new DoublePair[]{new DoublePair(range, arcSpans[i])};
                  } else {
                     pairs = new DoublePair[endX - startX + 1];

                     for (int k2 = startX; k2 <= endX; k2++) {
                        double end = (k2 + 1) * 90;
                        if (end > xrange)
                           end = xrange;
                        pairs[k2 - startX] = new DoublePair(range, (end - range) % 360f);
                        range = end % 360f;
                     }
                  }

                  // This offset of maxDepth produces the lower copy that the side faces join to
                  // the top arc.
                  Metadata transform = new Metadata();
                  transform.setOffset(0, depth);

                  ArcSegment[] bounds2 = new ArcSegment[pairs.length];
                  TreeCursor target = (TreeCursor) loader.cursor;

                  for (int k2 = 0; k2 < pairs.length; k2++) {
                     DoublePair range2 = pairs[k2];

                     FontUtil slice = LayoutCallbacks.sliceBounds(labelBounds, range2.first), shadow = transform.transform(slice);

                     ArcSegment arc = new ArcSegment(slice, range2.first, range2.second);
                     // The shadow arc runs backwards over the offset box, so its end point lies
                     // under the arc's start point.
                     ArcSegment shadowArc = new ArcSegment(shadow, range2.first + range2.second, -range2.second);

                     ArrayList<Shape> stack = new ArrayList<>(2);

                     // first side of the slice
                     Decoration side = Decoration.create(new long[]{arc.startPoint(), arc.midPoint(), shadowArc.midPoint(), shadowArc.endPoint()}, false, true);

                     DataPoint sidePoint = series2.getPoint(index);
                     PaintState paint = target.paint;
                     // The palette is created once and stored on the shared PaintState, so later
                     // shapes reuse it.
                     if (paint.palette == null)
                        paint.palette = new Palette(paint.theme, true);
                     Painter.bindStyle(side, sidePoint, paint.palette, index);
                     // The two sides are blended by different amounts so they shade differently.
                     side.fill = Tint.blend(side.fill, 50f);
                     Painter.flush(side);

                     // second side of the slice
                     Decoration otherSide = Decoration.create(new long[]{arc.endPoint(), arc.midPoint(), shadowArc.midPoint(), shadowArc.startPoint()}, false, true);

                     DataPoint otherPoint = series2.getPoint(index);
                     PaintState otherPaint = target.paint;
                     if (otherPaint.palette == null)
                        otherPaint.palette = new Palette(otherPaint.theme, true);
                     Painter.bindStyle(otherSide, otherPoint, otherPaint.palette, index);
                     otherSide.fill = Tint.blend(otherSide.fill, 75f);
                     Painter.flush(otherSide);

                     // This test decides which side comes first in the container.
                     if (Compression.equalsAngle(range2.first, 90) && range2.first < 270) {
                        ListUtil.add(stack, otherSide);
                        ListUtil.add(stack, side);
                     } else {
                        ListUtil.add(stack, side);
                        ListUtil.add(stack, otherSide);
                     }

                     if (!Compression.isNaNOrInfinite(range2.second)) {
                        // insert position of the sides depends on the quadrant of the arc
                        int insertAt;
                        // Insert positions come from the loader's counters: index grows by 2 for
                        // each inserted pair, while step and flip record how many sides went in at
                        // the front and middle; other pieces go in at position 0.
                        if (Compression.equalsAngle(range2.first, -90) && range2.first < 90) {
                           insertAt = loader.index;
                           loader.step += 2;
                        } else {
                           if (Compression.equalsAngle(range2.first, 90) && range2.first < 270) {
                              insertAt = loader.index - (loader.step + loader.flip);
                              loader.flip += 2;
                           } else {
                              if (Compression.equalsAngle(range2.first, 270)) {
                                 insertAt = loader.index - loader.step;
                              } else {
                                 insertAt = 0;
                              }
                           }
                        }
                        loader.index += 2;

                        ElementContainer peek = target.peekContainer();
                        for (Shape el : stack) {
                           el.parent = peek;
                           peek.children.add(insertAt++, el);
                        }
                     }

                     // midAngle sums the spans of pieces passing this test and nextAngle keeps the
                     // first such start; together they bound the closing side drawn below.
                     if (Compression.equalsAngle(range2.first, 0) && range2.first < 180) {
                        midAngle += range2.second;
                        if (Double.isNaN(nextAngle))
                           nextAngle = range2.first;
                     }

                     bounds2[k2] = arc;
                  }

                  if (!Double.isNaN(nextAngle)) {

                     // closing side along the arcs facing the viewer
                     FontUtil offset = transform.transform(labelBounds);

                     // h and h3 are the same reversed arc on the offset box, so the path runs
                     // along the top arc, down, back along the lower arc and up to its start.
                     ArcSegment h, h2 = new ArcSegment(labelBounds, nextAngle, midAngle), h3 = h = new ArcSegment(offset, nextAngle + midAngle, -midAngle);

                     Decoration side = new Decoration();
                     Curve p2 = new Curve(0);

                     p2.addSegment(h2);
                     p2.addLine(h2.endPoint(), h3.startPoint());
                     p2.addSegment(h);
                     p2.addLine(h.endPoint(), h2.startPoint());
                     p2.closed = true;
                     ListUtil.add(side.container.paths, p2);

                     DataPoint sidePoint = series2.getPoint(index);
                     PaintState paint = target.paint;
                     if (paint.palette == null)
                        paint.palette = new Palette(paint.theme, true);
                     Painter.bindStyle(side, sidePoint, paint.palette, index);

                     // The fill is passed to Tint.blendWith together with the union of the top and
                     // offset boxes.
                     side.fill = Tint.blendWith(side.fill, true, FontUtil.union(labelBounds, offset));
                     ElementContainer peek = target.peekContainer();
                     side.parent = peek;
                     ListUtil.add(peek.children, side);
                  }

                  // top face of the slice
                  Decoration slice = new Decoration();
                  Curve p2 = new Curve(0);
                  p2.closed = true;
                  ListUtil.add(slice.container.paths, p2);
                  // The top face joins the arcs of all pieces in order, then appends the last end
                  // point and the first piece's middle and start points.
                  for (int arcSet = 0; arcSet < bounds2.length; arcSet++)
                     p2.addSegment(bounds2[arcSet]);
                  p2.addPoints(new long[]{bounds2[bounds2.length - 1].endPoint(), bounds2[0].midPoint(), bounds2[0].startPoint()}, false);

                  DataPoint slicePoint = series2.getPoint(index);
                  PaintState paint = target.paint;
                  if (paint.palette == null)
                     paint.palette = new Palette(paint.theme, true);
                  Painter.bindStyle(slice, slicePoint, paint.palette, index);
                  Painter.flush(slice);

                  slice.stroke.mode = 1;

                  ElementContainer peek = target.peekContainer();
                  slice.parent = peek;
                  // The top face is appended after the sides, as the container's last child.
                  ListUtil.add(peek.children, slice);

               } else {
                  // Flat slices are drawn entirely by the loader from the same label and ring
                  // bounds.
                  loader.drawFlatSlice(angle, arcSpans[i], labelBounds, arcBounds, index);
               }
            }

            addSlice(Slice.create(owner, index, series, labelBounds, arcBounds, this.maxDepth, angle, arcSpans[i]));
            // The next slice starts where this one ended.
            angle = angle + arcSpans[i];
         }
      }
   }

   /**
    * Set by layoutSlices through createBounds; used to measure the arc spans and to size each
    * ring.
    */
   public FontUtil bounds;

   /**
    * Divides by 1 + ratio / 100 when the ratio is not negative, e.g. ratio 25 turns 200 into 160;
    * a negative ratio leaves scale unchanged.
    */
   public final float scaleBy(float scale) {
      if (getPrimarySeries().getPrimaryRatio().getValue() >= 0)
         scale = scale / (1 + (getPrimarySeries().getPrimaryRatio().getValue() / 100.0f));

      return scale;
   }

   /**
    * Caches the first series; while there is none it stays null and is looked up again on the next
    * call.
    */
   public final Series getPrimarySeries() {
      if (primarySeries == null) {
         AbstractValueNode options = this.options;
         if (options.getSeries().size() > 0)
            primarySeries = (Series) options.getSeries().get(0);
      }
      return primarySeries;
   }

   /**
    * Non-polar options or a disabled display use 0 for chart types 8 and 12 and style attribute 22
    * otherwise; else the display angle is used. Example: attribute 30 returns -60.
    */
   public final double getStartAngle() {
      RenderState2 options = this.options;
      int startAngle = !options.isPolar()
         || !context.getDisplay().enabled
         ?
         (options.getChartType() == 8 || options.getChartType() == 12 ? 0 : (Integer) options.getStyle().attributes.get(
            22)) : context.getDisplay().angle;

      // offset the start angle by 90 degrees
      startAngle -= 90;
      return startAngle;
   }

   /**
    * options is fixed at construction, context is set by layout, and the max values and extent are
    * set by layoutSlices.
    */
   public final RenderState2 options;
   public LayoutContext context;
   public float maxWidth, maxHeight, maxDepth;
   public long extent = 0L;

   public FontUtil outerBounds;
   public Series primarySeries;

   /**
    * Example: a point (100, 50) with h 30 and v 20 gives a box at (80, 20) sized 40 by 60.
    */
   public static FontUtil createBounds(long sub, float h, float v) {
      float w = Float.intBitsToFloat((int) sub), y = BitConverter.highFloat(sub);
      // bounds centered on the packed point
      return new FontUtil(w - v, y - h, v * 2, h * 2);
   }
}
