/*
 * Turns each chart series into drawing entries in one of four ways, chosen by the mode given at
 * construction. Mode 0 casts the source to a scatter chart, 1 to a radar chart, 2 to a line chart,
 * and any other value to an area chart. render dispatches on mode, maps each series to packed
 * points through the PlotMapper, splits them at breaks, and hands the pieces to drawLine,
 * buildArea or buildRibbon, which attach their results under the RenderContext's node stack.
 * simplifyPoints and segmentEndIndex thin out and index the point runs that drawLine styles per
 * point format. source must be assigned before render or createMarker, since both cast it.
 */
package app.layout;

import app.crypto.BitConverter;
import app.crypto.Compression;
import app.crypto.Curve;
import app.crypto.Decoration;
import app.crypto.ElementContainer;
import app.crypto.FloatList;
import app.crypto.ObjectEntry;
import app.crypto.Paint;
import app.crypto.Path;
import app.crypto.Polyline;
import app.crypto.Resources;
import app.crypto.Shape;
import app.crypto.XmlSupport;
import java.util.ArrayList;

/**
 * Renders chart series as lines, filled areas and 3-D ribbons. The chart
 * kind is selected by {@link #mode}.
 */
public final class RouteRenderer extends ChartRenderer {

   /**
    * Chart node read by render, createMarker and buildRibbon; it is cast to the chart type
    * matching mode, so it has to hold a compatible node before either is called.
    */
   public AbstractValueNode source;
   /**
    * Selects the branch in render and createMarker: 0, 1 and 2 are handled explicitly, and any
    * other value takes the area path.
    */
   public final int mode;

   public RouteRenderer( AbstractValueNode owner, int mode ) {

      super(owner);
      this.mode = mode;

   }

   /**
    * Maps a position in the kept-point map to the original point index that governs the segment
    * ending there. Past the end it returns -1, at the last position the key itself, and otherwise
    * the larger of this key and the next; e.g. with keys 0, 3, 7, position 0 gives 3, position 2
    * gives 7 and position 3 gives -1.
    */
   public static int segmentEndIndex( int index, Resources kept ) {
      if( index > kept.size - 1 ) {
         return -1;
      }
      int key = kept.keyAt(index);
      if( index == kept.size - 1 ) {
         return key;
      }
      return Math.max(key, kept.keyAt(index + 1));
   }

   /** Keeps the points where the format changes or the distance grows too large. */
   public static Resources simplifyPoints( long[] points, Series series ) {

      // Maps original point index to packed point; points must hold at least one element, since
      // points[0] is read unconditionally.
      Resources kept = new Resources();
      PointFormat lastFormat = series.getPointFormat(0);
      long lastPoint = points[0];
      kept.put(0, lastPoint);
      // Stored before the loop so the final point survives even when it lies within the distance
      // threshold; the loop may put the same key again.
      kept.put(points.length - 1, points[points.length - 1]);

      for( int i = 1; i < points.length; ++i ) {

         // Distance is measured from the last kept point, not from the previous point, so a slow
         // drift still produces a kept point once it adds up past 12700.
         float distance = Compression.distance(lastPoint, points[i]);
         PointFormat format = series.getPointFormat(i);
         // Formats are compared by reference, so a different PointFormat object counts as a change
         // and starts a new kept point.
         if( format != lastFormat || distance > 12700.0F ) {
            kept.put(i, points[i]);
            lastPoint = points[i];
            lastFormat = format;
         }

      }

      return kept;

   }

   /** Build one filled area between the points and the given lower edge or the baseline. */
   public static ObjectEntry buildArea( long[] points, long[] lowerEdge, PlotMapper mapper, RenderContext context, Series series ) {

      // With lowerEdge, the outline runs forward along points and back along the reversed lower
      // edge, forming a band; without it, two extra vertices drop each end of the line onto the
      // baseline's y.
      long[] outline;
      if( lowerEdge != null ) {
         outline = new long[points.length + lowerEdge.length];
         System.arraycopy(points, 0, outline, 0, points.length);
         int position = points.length;

         // Reversing the lower edge makes the outline walk one edge forward and the other backward
         // instead of jumping between their starts.
         for( int i = lowerEdge.length - 1; i >= 0; --i ) {
            outline[position++] = lowerEdge[i];
         }
      } else {
         int length = points.length;
         outline = new long[length + 2];
         System.arraycopy(points, 0, outline, 1, points.length);
         long baseline = mapper.baseline();
         // x comes from the low 32 bits of the first point read as float bits, y from the
         // baseline; e.g. first point (40, 120) with baseline y 300 prepends (40, 300).
         outline[0] = BitConverter.pack(Float.intBitsToFloat((int)points[0]), BitConverter.getY(baseline));
         outline[length + 1] = BitConverter.pack(
            Float.intBitsToFloat((int)points[points.length - 1]), BitConverter.getY(baseline));
      }

      ObjectEntry entry = new ObjectEntry();
      // The whole area is styled with the format of point 0 and the default theme.
      RenderUtils.render(Decoration.fromPoints(outline, false, true), entry, series.getPointFormat(0), context.padding.defaultTheme(), series.index);
      return entry;
   }

   /**
    * Draws one polyline into a new entry under the current context node; zero or one point draws
    * nothing. With simple, all kept points become one curve in the series format; otherwise the
    * line is cut into runs styled by per-point formats, straight or smoothed.
    */
   public static void drawLine( long[] points, boolean closed, RenderContext context, Series series, boolean simple, boolean smooth ) {

      if( points.length <= 1 ) {
         return;
      }
      ObjectEntry entry;
      if( simple ) {
         Resources kept = simplifyPoints(points, series);
         long[] keptPoints = new long[kept.size];

         for( int i = 0; i < kept.size; ++i ) {
            // simplifyPoints stores boxed Long values, so each is unboxed into the plain array.
            keptPoints[i] = (Long)kept.valueAt(i);
         }

         entry = new ObjectEntry();
         Decoration decoration = new Decoration();
         Curve curve;
         // Smoothing applies when either the argument or the series flag asks for it.
         if( !smooth && !series.smooth ) {
            curve = Curve.fromPoints(keptPoints, closed, false);
         } else {
            long[] smoothed = ChartShapes.smooth(keptPoints, false);
            FloatList list = new FloatList(smoothed, true);
            curve = new Curve(0);
            curve.closed = false;
            curve.addPoints(list);
         }

         XmlSupport.addAndGetIndex(decoration.path.curves, curve);
         // Simple mode ignores per-point formats and uses series.getFormat with the default theme.
         RenderUtils.render(decoration, entry, series.getFormat(), context.padding.defaultTheme(), series.index);
      } else {
         entry = new ObjectEntry();
         Resources kept = simplifyPoints(points, series);
         if( !smooth && !series.smooth ) {
            FloatList run = new FloatList();
            int i = 0;
            PointFormat runFormat = null;

            while( i < kept.size ) {
               // The format comes from segmentEndIndex, so the point at kept position i is styled
               // by the later of the two original indices bounding its segment.
               PointFormat format = series.getPointFormat(segmentEndIndex(i, kept));
               if( i == 0 ) {
                  runFormat = format;
               }

               long point = (Long)kept.valueAt(i);
               run.add(point);
               // a new run starts wherever the point format changes
               if( (format != runFormat || i == kept.size - 1) && i > 0 ) {
                  // Flushing also happens at the last kept point so the final run gets drawn; the
                  // i > 0 test stops a flush on the very first point.
                  Path path = new Path(0);
                  ArrayList curves = path.curves;
                  Curve curve = new Curve(0);
                  curve.closed = false;
                  Polyline polyline = new Polyline(run, true);
                  XmlSupport.addAndGetIndex(curve.parts, polyline);
                  XmlSupport.addAndGetIndex(curves, curve);
                  Decoration decoration = new Decoration(path, null);
                  // runFormat still holds the previous point's format here, so the run ending at a
                  // change keeps the earlier style.
                  RenderUtils.render(decoration, entry, runFormat, context.padding.theme(), series.index);
                  Paint paint = decoration.paint;
                  // The decoration's paint can be null, so the style override is guarded.
                  if( paint != null ) {
                     paint.style = 1;
                  }

                  run.clear();
                  // The flush point also opens the next run, so consecutive runs share an endpoint
                  // and the line stays connected.
                  run.add(point);
               }

               i++;
               // Remembering this point's format lets the next iteration detect a change at the
               // following point.
               runFormat = format;
            }

         } else {
            long[] keptPoints = new long[kept.size];

            for( int i = 0; i < kept.size; ++i ) {
               keptPoints[i] = (Long)kept.valueAt(i);
            }

            long[] smoothed = ChartShapes.smooth(keptPoints, false);
            FloatList run = new FloatList();
            db theme = context.padding.theme();
            // keptIndex advances once per cubic segment, pairing each segment with the kept point
            // where it starts.
            int keptIndex = 0;
            int next;

            // the smoothed points form cubic segments of four points sharing their ends
            for( int start = 0; start < smoothed.length - 3; start = next ) {
               // Each segment takes four smoothed points from start, and next is start + 3, so a
               // segment's last point is the next one's first; e.g. seven points give segments
               // 0..3 and 3..6.
               long first = smoothed[start];
               long second = smoothed[start + 1];
               long third = smoothed[start + 2];
               next = start + 3;
               long[] bezier = new long[]{first, second, third, smoothed[next]};
               // A non-empty run already ends with the new segment's first point, so that point is
               // removed before the four are appended.
               int size = run.size;
               if( size > 0 ) {
                  size--;
                  run.removeAt(size);
               }

               run.insertAll(run.size, 4, bezier);
               int pointIndex = segmentEndIndex(keptIndex, kept);
               boolean styled = series.styledPoints.contains(pointIndex);
               keptIndex++;
               int nextIndex = segmentEndIndex(keptIndex, kept);
               // The nextIndex > 0 test rules out the -1 that segmentEndIndex returns past the
               // end.
               boolean nextStyled = nextIndex > 0 && series.styledPoints.contains(nextIndex);
               // The accumulated run is drawn and cleared when this or the next point is
               // individually styled, or on the last segment, so runs of unstyled points merge
               // into one curve.
               if( styled || nextStyled || start == smoothed.length - 4 ) {
                  Decoration decoration = new Decoration();
                  PointFormat format = series.getPointFormat(pointIndex);
                  ArrayList curves = decoration.path.curves;
                  Curve curve = new Curve(0);
                  curve.closed = false;
                  curve.addPoints(run);
                  XmlSupport.addAndGetIndex(curves, curve);
                  RenderUtils.render(decoration, entry, format, theme, series.index);
                  run.clear();
               }
            }

         }
      }

      // A clip path is set only when the context bounds are non-empty.
      if( !context.bounds.isEmpty() ) {
         entry.clip = Path.clipOf(context.bounds);
      }

      // The entry is attached to whatever node sits on top of the context stack, which is why
      // callers push a container before drawing.
      ElementContainer container = context.peekNode();
      entry.parent = container;
      XmlSupport.addAndGetIndex(container.children, entry);

   }

   /** Points halfway between each point and the baseline. */
   public static long[] midpoints( PlotMapper mapper, long[] points ) {

      // Each result keeps the point's x and takes the mean of its y and the baseline y; e.g. point
      // (50, 100) with baseline y 300 gives (50, 200).
      long baseline = mapper.baseline();
      long[] result = new long[points.length];

      for( int i = 0; i < points.length; ++i ) {
         float x = Float.intBitsToFloat((int)points[i]);
         float baseY = BitConverter.getY(baseline);
         result[i] = BitConverter.pack(x, (BitConverter.getY(points[i]) + baseY) / 2.0F);
      }

      return result;
   }

   @Override
   public Marker createMarker( int index, PointFormat format, MarkerRequest request, RenderContext context ) {

      switch( this.mode ) {
         case 0:
            // Scatter charts always get a line marker, flagged by whether the chart uses lines.
            return ChartShapes.lineMarker(true, ((ScatterChart)this.source).usesLines(), index, format,
               request.format, request.getStyle(), context);
         case 1:
            // For radar charts, option 32 equal to 0 falls back to the superclass marker; any
            // other value gives a line marker whose flag is true only for value 1.
            return ((Integer)((RadarChart)this.source).getOptions().values.get(32)).intValue() == 0
               ? super.createMarker(index, format, request, context)
               : ChartShapes.lineMarker(true, ((Integer)((RadarChart)this.source).getOptions().values.get(32)).intValue() == 1,
                  index, format, request.format, request.getStyle(), context);
         case 2: {
            AbstractValueNode chart = (LineChart)this.source;
            // 3-D line charts get area-style markers; otherwise the boolean option 24 is passed as
            // the line-marker flag.
            return chart.is3D() ? ChartShapes.areaMarker(index, format, request.format, request.getStyle(), context)
               : ChartShapes.lineMarker(true, ((Boolean)chart.getOptions().values.get(24)).booleanValue(), index, format,
                  request.format, request.getStyle(), context);
         }
         default:
            return super.createMarker(index, format, request, context);
      }
   }

   @Override
   public final void render( PlotMapper mapper, RenderContext context ) {

      switch( this.mode ) {
         case 0: {
            ScatterChart chart = (ScatterChart)this.source;
            // Scatter and line charts draw the grid first, so series entries come after it; the
            // area branch draws it at the end instead.
            getGrid().draw(mapper, context);

            for( Series series : (Iterable<Series>)chart.getSeries() ) {
               // Series without values or with a negative source row are skipped entirely, labels
               // included.
               if( !series.getValues().isEmpty() && series.getValues().getSource().getReference().row >= 0 ) {
                  long[] points = mapper.points(series);
                  // offset carries the index of each segment's first point within the series, so
                  // drawSegment can address per-point data.
                  ArrayList segments = RenderUtils.split(points, mapper.breaks(series));
                  boolean lines = chart.usesLines();
                  int style = (Integer)chart.getOptions().values.get(33);
                  // plain is false only for option 33 values 2 and 3.
                  boolean plain = style != 2 && style != 3;
                  int size = segments.size();
                  int offset = 0;

                  for( int i = 0; i < size; ++i ) {
                     long[] segment = (long[])segments.get(i);
                     RenderUtils.drawSegment(segment, offset, context, series, false, lines, plain);
                     offset += segment.length;
                  }

                  this.addLabels(SeriesLabels.create(this.styleRule, series, points, null, null, null, null));
               }
            }

            StyleRule.finish(chart, mapper, context);
            return;
         }
         case 1:
            for( Series series : (Iterable<Series>)((RadarChart)this.source).getSeries() ) {
               long[] points = mapper.points(series);
               int length = points.length;
               // The closed copy is one point longer; e.g. points A, B, C become A, B, C, A, so
               // the outline returns to its start.
               int closedLength = length + 1;
               long[] closed = new long[closedLength];
               System.arraycopy(points, 0, closed, 0, points.length);
               // repeat the first point to close the loop
               closed[length] = closed[0];
               if( ((Integer)((RadarChart)this.source).getOptions().values.get(32)).intValue() == 0 ) {
                  // The closed line goes into child container 2, pushed and popped around the
                  // single drawLine call.
                  context.pushNode(context.childAt(2));
                  drawLine(closed, true, context, series, true, series.smooth);
                  context.popNode();
               } else {
                  int pointCount = points.length;
                  int[] breaks = mapper.breaks(series);
                  if( breaks.length > 1 ) {
                     // When the last two break entries add up to the point count and the first
                     // entry is 0, the last entry grows by one, so splitting the one-longer closed
                     // array also covers the repeated first point; e.g. 6 points with breaks 0, 4,
                     // 2 become 0, 4, 3.
                     int wraps = breaks[breaks.length - 2] + breaks[breaks.length - 1] == pointCount && breaks[0] == 0 ? 1 : 0;
                     breaks[breaks.length - 1] += wraps;
                     ArrayList segments = RenderUtils.split(closed, breaks);
                     boolean filled = ((Integer)((RadarChart)this.source).getOptions().values.get(32)).intValue() == 0;
                     boolean marked = ((Integer)((RadarChart)this.source).getOptions().values.get(32)).intValue() == 1;
                     int size = segments.size();
                     int offset = 0;

                     for( int i = 0; i < size; ++i ) {
                        long[] segment = (long[])segments.get(i);
                        RenderUtils.drawSegment(segment, offset, context, series, filled, marked, true);
                        offset += segment.length;
                     }
                  }
               }

               StyleRule rule = this.styleRule;
               long baseline = mapper.baseline();
               // Every label center is the baseline point, one per closed point, so radar labels
               // are placed relative to the mapper's baseline.
               long[] centers = new long[closedLength];

               for( int i = 0; i < closedLength; ++i ) {
                  centers[i] = baseline;
               }

               this.addLabels(SeriesLabels.create(rule, series, closed, centers, null, null, null));
            }
            return;
         case 2: {
            getGrid().draw(mapper, context);
            int seriesNumber = 0;
            LineChart chart;

            // The loop re-reads the source on each pass and stops once seriesNumber reaches the
            // series count; chart keeps its last value for the option checks after the loop.
            while( true ) {
               chart = (LineChart)this.source;
               if( seriesNumber >= chart.getSeriesList().size() ) {
                  break;
               }

               // seriesOrder maps the drawing position to a list index, so series are drawn in
               // that order rather than list order.
               int order = chart.seriesOrder(seriesNumber);
               Series series = (Series)chart.getSeriesList().get(order);
               long[] points = mapper.points(series);
               if( chart.is3D() ) {
                  // seriesNumber selects this series' depth slot in the extrusion; each
                  // consecutive pair of points then yields one face from the front and back
                  // projections.
                  Extrusion extrusion = new Extrusion(mapper, series, context, seriesNumber, (Integer)chart.getOptions().values.get(10));
                  ObjectEntry entry = new ObjectEntry();
                  ElementContainer container = context.childAt(8);
                  entry.parent = container;
                  // Inserted at index 0 of child container 8, so each later series comes before
                  // earlier ones in the child list.
                  container.children.add(0, entry);
                  long[] front = extrusion.front(points);
                  long[] back = extrusion.back(front);
                  float[] angles = Extrusion.angles(points);
                  int next;

                  for( int i = 0; i < points.length - 1; i = next ) {
                     long backPoint = back[i];
                     long frontPoint = front[i];
                     next = i + 1;
                     // Face corners run back i, front i, front i+1, back i+1, with the angle of
                     // segment i.
                     Shape face = extrusion.face(new long[]{backPoint, frontPoint, front[next], back[next]}, false, i, angles[i]);
                     face.parent = entry;
                     XmlSupport.addAndGetIndex(entry.children, face);
                  }

                  // With option 5 set, an overlay is added along the front-projected points at the
                  // baseline's depth.
                  if( (Boolean)chart.getOptions().values.get(5) ) {
                     long baseline = mapper.baseline();
                     long depth = extrusion.projector.depth(baseline);
                     this.addOverlay(extrusion.front(points), depth, context, entry);
                  }

                  long[] labelPoints = extrusion.front(points);
                  this.addLabels(SeriesLabels.create(this.styleRule, series, labelPoints, null, null, null, null));
               } else {
                  // 2-D lines go into child container 16, which is popped after the labels at the
                  // end of this branch.
                  context.pushNode(context.childAt(16));
                  int[] breaks = mapper.breaks(series);
                  // Smoothing is on when chart option 25 or the series flag is set.
                  boolean smooth = (Boolean)chart.getOptions().values.get(25) || series.smooth;
                  ArrayList segments = RenderUtils.split(points, breaks);
                  int size = segments.size();

                  for( int i = 0; i < size; ++i ) {
                     drawLine((long[])segments.get(i), false, context, series, false, smooth);
                  }

                  ElementContainer markers = RenderUtils.markerContainer(series, context);
                  // Records whether the marker already has option 1; if not, a size is derived for
                  // this pass only and removed after the markers are drawn.
                  boolean hasSize = series.getFormat().getMarker().options.values.keys.contains(1);
                  if( !hasSize ) {
                     // derive the marker size from the line width (EMU to points)
                     TextNode line = series.getFormat().getLineFormat().getOutline();
                     double width;
                     // An explicit outline width wins; otherwise the theme line for the series
                     // index is resolved, and when none exists width stays NaN and no size is set.
                     if( line != null && line.isSet(0) ) {
                        width = line.getWidth();
                     } else {
                        db theme = context.padding.theme();
                        int seriesIndex = series.index;
                        TextNode themeLine;
                        Paint paint;
                        if( theme.styles.current != null && (themeLine = theme.lineFor(seriesIndex)) != null ) {
                           theme.query().index = theme.indexFor(seriesIndex);
                           paint = themeLine.resolve(theme.query(), false);
                        } else {
                           paint = null;
                        }
                        // Paint width is divided by 12700 per the EMU-to-points note above; e.g.
                        // 19050 gives 1.5.
                        width = paint != null ? paint.width / 12700.0 : Double.NaN;
                     }

                     if( !Double.isNaN(width) ) {
                        MarkerStyle marker = series.getFormat().getMarker();
                        // e.g. width 1.5 gives (int)(3.0 + 3.0) = 6; a width of 35 gives 73 and
                        // trips the range check below.
                        int markerSize = (int)(width * 2.0 + 3.0);
                        if( markerSize < 2 || markerSize > 72 ) {
                           throw new IllegalArgumentException("Marker size has to be in range from 2 to 72.");
                        }
                        marker.options.set(1, markerSize);
                     }
                  }

                  // A marker is added only when the point and its value both exist, the value is
                  // visible, neither axis excludes it, and the location fits the context.
                  for( int i = 0; i < points.length; ++i ) {
                     DataPoint point = series.getPoint(i);
                     if( !DataPoint.isEmpty(point) ) {
                        // The value is looked up by the point's own index, not by the loop
                        // position i.
                        DataPoint value = series.getValues().get(point.index);
                        if( !DataPoint.isEmpty(value)
                           && !RenderUtils.isExcluded(chart.getCategoryAxis(), point.value())
                           && !RenderUtils.isExcluded(chart.getValueAxis(), value.value())
                           && value.isVisible() ) {
                           PointFormat format = series.getPointFormat(series.indexOf(point));
                           long location = points[i];
                           MarkerStyle style = format.getMarker();
                           int seriesIndex = series.index;
                           if( context.fits(location) ) {
                              Shape shape = ChartShapes.markerShape(location, style, seriesIndex, 0.0F, context);
                              if( shape != null ) {
                                 shape.parent = markers;
                                 XmlSupport.addAndGetIndex(markers.children, shape);
                              }
                           }
                        }
                     }
                  }

                  if( !hasSize ) {
                     // Removing the temporary size keeps the derived value from staying in the
                     // series format.
                     series.getFormat().getMarker().options.values.remove(1);
                  }

                  this.addLabels(SeriesLabels.create(this.styleRule, series, points, null, null, null, null));
                  context.popNode();
               }

               seriesNumber++;
            }

            if( (Boolean)chart.getOptions().values.get(5) ) {
               this.renderOverlay(mapper, context);
            }

            if( (Boolean)chart.getOptions().values.get(7) ) {
               AbstractValueNode owner = this.owner;
               // Annotations need option 7 and an owner type of 2 or 4.
               if( owner.getType() == 2 || owner.getType() == 4 ) {
                  this.renderAnnotations(mapper, context, false);
               }
            }

            // High-low lines join the first and last series at each category, only for 2-D charts
            // with more than one series.
            if( chart.getHighLowLines() != null && chart.getHighLowLines().visible && !chart.is3D()
               && chart.getSeries().getCount() > 1 ) {
               Series first = chart.getSeries().get(0);
               Series last = chart.getSeries().get(chart.getSeries().getCount() - 1);
               float width = mapper.lineWidth(1, chart.getHighLowLines().style, 0);

               // The last series is read at the same indices as the first, so it must have at
               // least as many categories and values.
               for( int i = 0; i < first.getPointCount(); ++i ) {
                  DataPoint firstCategory = first.getCategories().get(i);
                  DataPoint firstValue = first.getValues().get(i);
                  DataPoint lastCategory = last.getCategories().get(i);
                  DataPoint lastValue = last.getValues().get(i);
                  if( !DataPoint.isEmpty(firstCategory)
                     && !DataPoint.isEmpty(firstValue)
                     && !DataPoint.isEmpty(lastCategory)
                     && !DataPoint.isEmpty(lastValue) ) {
                     HighLowLines.draw(mapper.toPoint(firstCategory.value(), firstValue.value()),
                        mapper.toPoint(lastCategory.value(), lastValue.value()), width, chart.getHighLowLines(), context);
                  }
               }
            }

            StyleRule.finish(chart, mapper, context);
            return;
         }
         default: {
            // All area shapes go into child container 5, which is popped before the overlay and
            // grid are drawn.
            context.pushNode(context.childAt(5));
            AreaChart chart = (AreaChart)this.source;
            int grouping = (Integer)chart.getOptions().values.get(12);
            // Grouping values 1 and 2 take the stacked path below; any other value fills each
            // series independently down to the baseline.
            if( grouping != 1 && grouping != 2 ) {
               for( int seriesNumber = 0; seriesNumber < chart.getSeriesList().size(); ++seriesNumber ) {
                  int order = chart.seriesOrder(seriesNumber);
                  Series series = (Series)chart.getSeriesList().get(order);
                  long[] points = mapper.points(series);
                  if( chart.is3D() ) {
                     long baseline = mapper.baseline();
                     int capacity;
                     // Each point can add one crossing with its successor, so n points need at
                     // most 2n - 1 slots; e.g. 4 points give 7.
                     if( points.length == 0 ) {
                        capacity = 0;
                     } else {
                        capacity = points.length * 2 - 1;
                     }

                     FloatList capped = new FloatList(capacity);
                     FloatList floored = new FloatList(capacity);

                     for( int i = 0; i < points.length; ++i ) {
                        long point = points[i];
                        // capped keeps points whose y is at most the baseline y and moves the rest
                        // onto the baseline; floored does the opposite, so together they split the
                        // series at the baseline.
                        long above = BitConverter.getY(point) > BitConverter.getY(baseline)
                           ? BitConverter.pack(Float.intBitsToFloat((int)point), BitConverter.getY(baseline)) : point;
                        long below = BitConverter.getY(point) < BitConverter.getY(baseline)
                           ? BitConverter.pack(Float.intBitsToFloat((int)point), BitConverter.getY(baseline)) : point;
                        capped.add(above);
                        floored.add(below);
                        if( i < points.length - 1 ) {
                           long nextPoint = points[i + 1];
                           // The inequalities are strict, so a point lying exactly on the baseline
                           // never adds a crossing.
                           if( BitConverter.getY(point) > BitConverter.getY(baseline) && BitConverter.getY(nextPoint) < BitConverter.getY(baseline)
                              || BitConverter.getY(point) < BitConverter.getY(baseline) && BitConverter.getY(nextPoint) > BitConverter.getY(baseline) ) {
                              // the segment crosses the baseline: add the crossing point to both edges
                              int xBits = (int)point;
                              float x = Float.intBitsToFloat(xBits);
                              float product = BitConverter.getY(nextPoint) * x;
                              float y = BitConverter.getY(point);
                              int nextXBits = (int)nextPoint;
                              float numerator = product - Float.intBitsToFloat(nextXBits) * y;
                              float baseY = BitConverter.getY(baseline);
                              // Crossing x is (y2*x1 - x2*y1 - (x1 - x2)*b) / (y2 - y1); e.g. (0,
                              // 100) to (10, 300) with baseline 200 gives (0 - 1000 + 2000) / 200
                              // = 5.
                              long crossing = BitConverter.pack((numerator
                                 - (Float.intBitsToFloat(xBits) - Float.intBitsToFloat(nextXBits)) * baseY)
                                 / -(BitConverter.getY(point) - BitConverter.getY(nextPoint)), BitConverter.getY(baseline));
                              capped.add(crossing);
                              floored.add(crossing);
                           }
                        }
                     }

                     // Both halves form one ribbon, and seriesNumber picks its extrusion depth.
                     Shape ribbon = this.buildRibbon(mapper, capped.toArray(), floored.toArray(), seriesNumber, context, series);
                     ElementContainer container = context.peekNode();
                     ribbon.parent = container;
                     // Prepended to the current node, so each later series comes before earlier
                     // ones in the child list.
                     container.children.add(0, ribbon);
                  } else {
                     ArrayList segments = RenderUtils.split(points, mapper.breaks(series));
                     int size = segments.size();
                     int i = 0;

                     while( i < size ) {
                        Object segment = segments.get(i);
                        i++;
                        Shape area = buildArea((long[])segment, null, mapper, context, series);
                        ElementContainer container = context.peekNode();
                        area.parent = container;
                        XmlSupport.addAndGetIndex(container.children, area);
                     }

                     // Labels sit halfway between each point and the baseline, while the raw
                     // points are passed alongside.
                     long[] centers = midpoints(mapper, points);
                     this.addLabels(SeriesLabels.create(this.styleRule, series, centers, null, points, null, null));
                  }
               }
            } else {
               // Stacked areas use value-axis option 6 as the origin, both for missing values and
               // for the first stacked series' lower edge.
               double origin = (Double)chart.getValueAxis().options.values.get(6);
               Series first = chart.getSeries().get(0);
               ArrayList categories = new ArrayList<>();

               // Categories come from the first series only, with empty ones dropped; every series
               // is then read at these categories' indices.
               for( int i = 0; i < first.getPointCount(); ++i ) {
                  DataPoint category = first.getCategories().get(i);
                  if( !DataPoint.isEmpty(category) ) {
                     XmlSupport.addAndGetIndex(categories, category);
                  }
               }

               DataPoint[] categoryPoints = (DataPoint[])categories.toArray(new DataPoint[0]);
               // top edge of the series stacked so far
               long[] previous = new long[categoryPoints.length];

               for( Series series : (Iterable<Series>)chart.getSeries() ) {
                  // Only series whose source reference kind is 2 and that have values are stacked;
                  // skipped series leave previous unchanged.
                  if( series.getValues().getSource().getReference().kind == 2 && series.getValues().getSource().count() != 0 ) {
                     int length = categoryPoints.length;
                     long[] current = new long[length];
                     long[] centers = new long[categoryPoints.length];
                     DataPoint[] values = new DataPoint[categoryPoints.length];

                     for( int i = 0; i < categoryPoints.length; ++i ) {
                        DataPoint category = categoryPoints[i];
                        // Slots still 0 from allocation are set to the origin point, so the first
                        // stacked series fills down to the origin.
                        if( BitConverter.equal(previous[i], 0L) ) {
                           previous[i] = mapper.toPoint(category.value(), origin);
                        }

                        DataPoint value = series.getValues().get(category.index);
                        values[i] = value;
                        double x = category.value();
                        double y;
                        // A missing value stacks at the origin height.
                        if( DataPoint.isEmpty(value) ) {
                           y = origin;
                        } else {
                           y = value.value();
                        }
                        current[i] = mapper.toPoint(x, y);
                        float centerX = Float.intBitsToFloat((int)previous[i]);
                        float currentY = BitConverter.getY(current[i]);
                        // The label center uses previous x and the mean of both y values; e.g.
                        // previous y 300 and current y 200 give 250.
                        centers[i] = BitConverter.pack(centerX, (BitConverter.getY(previous[i]) + currentY) / 2.0F);
                     }

                     if( chart.is3D() ) {
                        // Every stacked ribbon passes index 0, so all share the same extrusion
                        // depth.
                        Shape ribbon = this.buildRibbon(mapper, current, previous, 0, context, series);
                        // When the first current point has a smaller y than the previous edge, the
                        // ribbon is appended; otherwise it is prepended to the current node.
                        if( BitConverter.getY(current[0]) < BitConverter.getY(previous[0]) ) {
                           ElementContainer container = context.peekNode();
                           ribbon.parent = container;
                           XmlSupport.addAndGetIndex(container.children, ribbon);
                        } else {
                           ElementContainer container = context.peekNode();
                           ribbon.parent = container;
                           container.children.add(0, ribbon);
                        }
                     } else {
                        Shape area = buildArea(current, previous, mapper, context, series);
                        ElementContainer container = context.peekNode();
                        area.parent = container;
                        XmlSupport.addAndGetIndex(container.children, area);
                        // Only 2-D stacked areas add labels here; 3-D ribbons add their own in
                        // buildRibbon.
                        this.addLabels(SeriesLabels.create(this.styleRule, series, centers, null, current, categoryPoints, values));
                     }

                     // The current top edge becomes the lower edge for the next stacked series.
                     System.arraycopy(current, 0, previous, 0, length);
                  }
               }
            }

            context.popNode();
            if( (Boolean)chart.getOptions().values.get(5) ) {
               this.renderOverlay(mapper, context);
            }

            // The grid is drawn after the pop, into whatever node is then on top of the context.
            getGrid().draw(mapper, context);
            StyleRule.finish(chart, mapper, context);
            return;
         }
      }

   }

   /**
    * Builds a 3-D band between top and bottom: for each consecutive pair of points it adds bottom
    * and top faces from front and back projections, one side face and a back face, then labels.
    * bottom must be at least as long as top, since both are indexed up to top.length - 1.
    */
   public ObjectEntry buildRibbon( PlotMapper mapper, long[] top, long[] bottom, int index, RenderContext context, Series series ) {

      AbstractValueNode chart = (AreaChart)this.source;
      Extrusion extrusion = new Extrusion(mapper, series, context, index, (Integer)chart.getOptions().values.get(10));
      long[] topFront = extrusion.front(top);
      long[] topBack = extrusion.back(topFront);
      long[] bottomFront = extrusion.front(bottom);
      long[] bottomBack = extrusion.back(bottomFront);
      // Top angles come from the raw top points, while bottom angles come from the front-projected
      // bottom points.
      float[] topAngles = Extrusion.angles(top);
      float[] bottomAngles = Extrusion.angles(bottomFront);
      ObjectEntry entry = new ObjectEntry();
      int next;

      for( int i = 0; i < top.length - 1; i = next ) {
         next = i + 1;
         Quad upper = new Quad(topBack[i], topFront[i], topFront[next], topBack[next]);
         Quad lower = new Quad(bottomBack[i], bottomFront[i], bottomFront[next], bottomBack[next]);
         long upperSecond = upper.second;
         long upperFirst = upper.first;
         long lowerFirst = lower.first;
         long lowerSecond = lower.second;
         // The start side uses the first two corners of each quad, the end side the last two, and
         // the back side joins the upper and lower back corners.
         long[] startSide = new long[]{upperSecond, upperFirst, lowerFirst, lowerSecond};
         long upperThird = upper.third;
         long upperFourth = upper.fourth;
         long lowerFourth = lower.fourth;
         long lowerThird = lower.third;
         long[] endSide = new long[]{upperThird, upperFourth, lowerFourth, lowerThird};
         long[] backSide = new long[]{upperThird, upperSecond, lowerSecond, lowerThird};
         Shape bottomFace = extrusion.face(new long[]{lowerFirst, lowerSecond, lowerThird, lowerFourth}, true, series.index, bottomAngles[i]);
         bottomFace.parent = entry;
         XmlSupport.addAndGetIndex(entry.children, bottomFace);
         Shape topFace = extrusion.face(new long[]{upper.first, upper.second, upper.third, upper.fourth}, true, series.index, topAngles[i]);
         topFace.parent = entry;
         XmlSupport.addAndGetIndex(entry.children, topFace);
         // The side face is the start side when the lower quad's first x is less than its second,
         // otherwise the end side.
         Shape side = extrusion.face(Float.intBitsToFloat((int)lower.first) < Float.intBitsToFloat((int)lower.second) ? startSide : endSide, false,
            series.index, 25.0F);
         side.parent = entry;
         XmlSupport.addAndGetIndex(entry.children, side);
         Shape back = extrusion.face(backSide, false, series.index, 100.0F);
         back.parent = entry;
         XmlSupport.addAndGetIndex(entry.children, back);
      }

      // With option 5 set, an overlay is added along the top front edge at the baseline's depth.
      if( (Boolean)chart.getOptions().values.get(5) ) {
         long baseline = mapper.baseline();
         this.addOverlay(topFront, extrusion.projector.depth(baseline), context, entry);
      }

      // Labels sit halfway between the top front points and the baseline.
      long[] centers = midpoints(mapper, topFront);
      this.addLabels(SeriesLabels.create(this.styleRule, series, centers, null, topFront, null, null));
      return entry;
   }
}
