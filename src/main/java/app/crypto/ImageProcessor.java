/*
 * Wraps either a raster canvas or a vector renderer and runs image work on it, with the
 * constructor choosing which through the mode field. In mode 0 the renderer is a Canvas2. Filters
 * are queued with getFilterChain and baked in by applyFilterChain, which applyBlur and
 * applyDirectionalBlur call before building a new canvas that replaces the old one. In mode 1 the
 * input is a DataReader, and executeOpcode handles one record per call: it reads the record's
 * fields in order and turns them into ShapeRenderer calls, object-table entries and draw-context
 * changes, handing larger records to the helper methods below it. dispose frees whichever renderer
 * is held, and the methods of one mode cast the shared fields to that mode's types.
 */
package app.crypto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import app.filter.FilterChain;
import app.layout.RendererConfig;
import app.layout.ValueHolder;
import app.pixels.PixelWriter;
import app.scale.ScaleRatio;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds one of two kinds of state in the same untyped fields; mode records which kind, and apart
 * from dispose the methods cast input and renderer to their mode's types without checking mode.
 */
public final class ImageProcessor implements Closeable2 {
   /**
    * 0 for the canvas constructors and 1 for the record-reading constructor; dispose treats any
    * value other than 0 as the renderer case.
    */
   public int mode;
   /**
    * In mode 0 this is a pending FilterChain or null, created lazily by getFilterChain and cleared
    * by applyFilterChain; in mode 1 it is the DataReader that all record-reading methods pull
    * their fields from.
    */
   public Object input;
   /**
    * A Canvas2 in mode 0 or a ShapeRenderer in mode 1. The blur methods swap in a new Canvas2, and
    * dispose sets the field to null, which applyFilterChain then reports as a disposed object.
    */
   public Object renderer;
   /**
    * In mode 0 this says whether the instance owns the canvas and dispose must release it; it is
    * set whenever this class created the canvas itself. In mode 1 it comes from the constructor
    * and makes drawImage send bitmap records through drawBitmapRop instead of drawBitmap.
    */
   public boolean dirty;

   /**
    * Decodes the bytes into a canvas that this instance created, so dirty is set and dispose will
    * release it.
    */
   public ImageProcessor(byte[] bytes) {
      this(new Canvas2(bytes, null));
      this.dirty = true;
   }

   /**
    * Wraps a canvas supplied by the caller. dirty stays false, so dispose leaves the canvas
    * unreleased and its lifetime stays with the caller.
    */
   public ImageProcessor(Canvas2 canvas) {
      this.mode = 0;
      this.renderer = canvas;
   }

   /**
    * Sets up record playback: the reader supplies record fields, and a new ShapeRenderer built
    * from the font source and config receives the drawing.
    */
   public ImageProcessor(FontSource fontSource, DataReader reader, boolean dirty, RendererConfig config) {
      this.mode = 1;
      this.input = reader;
      this.renderer = new ShapeRenderer(fontSource, true, config);
      this.dirty = dirty;
   }

   @Override
   public final void dispose() {
      // The switch tests mode rather than the renderer's type, so mode must match what the
      // constructor stored in renderer.
      switch (this.mode) {
         case 0:
            Canvas2 canvas = (Canvas2)this.renderer;
            // A canvas that is not owned (dirty false) stays referenced. An owned canvas is
            // released once and the field is nulled, so a second dispose does nothing.
            if (canvas != null && this.dirty) {
               canvas.release();
               this.renderer = null;
            }
            return;
         default:
            // The renderer is disposed regardless of dirty, which in this mode only affects bitmap
            // drawing.
            ShapeRenderer shapeRenderer = (ShapeRenderer)this.renderer;
            if (shapeRenderer != null) {
               shapeRenderer.dispose();
               this.renderer = null;
            }
      }
   }

   /**
    * Compresses the current canvas into an in-memory stream and returns its bytes. Filters still
    * queued in input are not part of the result unless applyFilterChain ran first.
    */
   public byte[] encodeToBytes() {
      BufferStream stream = new BufferStream(0);

      byte[] bytes;
      try {
         ((Canvas2)this.renderer).compress(6, stream);
         bytes = Util.toBytes(stream);
      } finally {
         // Closed in finally so the buffer is freed even when compression or copying throws; the
         // exception then propagates and nothing is returned.
         stream.close();
      }

      return bytes;
   }

   /**
    * Mode 0 only: returns the queued chain, creating an empty one on first use so callers can add
    * filters before applyFilterChain runs them all at once.
    */
   public FilterChain getFilterChain() {
      if ((FilterChain)this.input == null) {
         this.input = new FilterChain();
      }

      return (FilterChain)this.input;
   }

   public void applyFilterChain() {
      Canvas2 canvas = (Canvas2)this.renderer;
      // A null renderer means dispose has already run.
      if (canvas == null) {
         throw new IllegalStateException("Disposed object: ImageProcessor");
      } else {
         FilterChain chain = (FilterChain)this.input;
         // With nothing queued there is nothing to do, and the canvas is left as it is.
         if (chain == null) {
            return;
         }

         canvas.applyFilters(chain);
         // Clearing the queue after applying it keeps a later call, such as the one inside
         // applyBlur, from applying the same filters twice.
         this.input = null;
      }
   }

   /**
    * The indexed table of pens, brushes, palettes and fonts that the create and delete records
    * write to by index.
    */
   public HandleTable getPaintSource() {
      ShapeRenderer shapeRenderer = (ShapeRenderer)this.renderer;
      return shapeRenderer.state.objects;
   }

   /**
    * Read through the renderer's state on each call, so callers get whatever context the state
    * holds at that moment.
    */
   public DrawContext getCurrentState() {
      ShapeRenderer shapeRenderer = (ShapeRenderer)this.renderer;
      return shapeRenderer.state.context;
   }

   /**
    * Reads a region payload: four header ints, of which only the third (the rectangle count) is
    * kept, then the bounds and that many rectangles. With a count of 0 the result has bounds but
    * an empty list.
    */
   public PathHolder readPathData() {
      PathHolder holder = new PathHolder();
      DataReader reader = (DataReader)this.input;
      reader.readInt();
      reader.readInt();
      int count = reader.readInt();
      reader.readInt();
      holder.bounds = reader.readRect();
      RectList rects = holder.rects;
      Rect2[] items = rects.items;
      int size = rects.size;
      // Nulls the used slots and resets size, so the list holds only the rectangles read below and
      // keeps no references to earlier ones.
      Arrays.fill(items, 0, size, null);
      rects.size = 0;

      for(int i = 0; i < count; ++i) {
         rects.add(reader.readRect());
      }

      return holder;
   }

   /**
    * Mode 0: replaces the canvas with one built from horizontal bands. Each band is a copy of the
    * image passed through an alpha filter whose value steps linearly from start toward end going
    * down. With height 100, start 0 and end 10 there are 10 bands of 10 rows with values 0 to 9;
    * with start 10 and end 0 the values run from 10 down to 1.
    */
   public void applyDirectionalBlur(int end, int start) {
      // Queued filters are applied first, so every band copies the filtered image.
      this.applyFilterChain();
      IntRect full = new IntRect(0, 0, ((Canvas2)this.renderer).bitmap.getWidth(), ((Canvas2)this.renderer).bitmap.getHeight());
      Canvas2 target = new Canvas2(((Canvas2)this.renderer).bitmap.getWidth(), ((Canvas2)this.renderer).bitmap.getHeight());
      int height = ((Canvas2)this.renderer).bitmap.getHeight();
      int delta = end - start;
      // There is at most one band per row, so a large difference on a short image still gives
      // bands at least one row tall.
      int steps = Math.min(Math.abs(delta), height);
      float stepCount = (float)steps;
      // When end equals start, steps is 0 and stepSize is NaN. The loop then does not run, and the
      // tail branch below composites the whole image with value start, since (int)(NaN * 0) is 0.
      float stepSize = (float)delta / stepCount;
      // Rounded up so that steps bands of this height cover every row; for example, height 7 with
      // 3 steps gives bands of 3 rows starting at rows 0, 3 and 6.
      int bandHeight = (int)MathUtil.ceil((double)height / steps);
      int band = 0;
      int top = 0;

      try {
         for(; band < steps; ++band) {
            IntRect region = new IntRect(0, top, ((Canvas2)this.renderer).bitmap.getWidth(), bandHeight);
            top += bandHeight;
            // Each band's value comes from its index times stepSize, truncated toward zero; start
            // is added after truncation, so it is never scaled.
            this.compositeRegion(region, full, (int)((float)band * stepSize) + start, target);
         }

         // Any rows below the last band are composited with the value at the end of the ramp,
         // start plus stepSize times steps.
         if (top < ((Canvas2)this.renderer).bitmap.getHeight()) {
            this.compositeRegion(new IntRect(0, top, ((Canvas2)this.renderer).bitmap.getWidth(), ((Canvas2)this.renderer).bitmap.getHeight() - top), full, start + (int)(stepSize * stepCount), target);
         }
      } finally {
         ((Canvas2)this.renderer).release();
      }

      // The old canvas was released in finally above, and the new one was created here, so dirty
      // marks it as owned for dispose.
      this.renderer = target;
      this.dirty = true;
   }

   /**
    * Reads a point list and a parallel list of one type byte per point, then replays them on the
    * current figure. Moves only update the position, lines draw one segment, and Bezier starts
    * consume three points. Format 1 reads 16-bit points and any other value reads 32-bit ones.
    */
   public void readKeyframes(int format) {
      DataReader reader = (DataReader)this.input;
      reader.readRect();
      int count = reader.readInt();
      long[] points;
      if (format == 1) {
         points = reader.readPoints16(count);
      } else {
         points = reader.readPoints32(count);
      }

      int[] types = new int[count];

      for(int i = 0; i < count; ++i) {
         // Masked to 0..255 so that a type byte with the high bit set is not sign-extended.
         types[i] = reader.readByte() & 255;
      }

      if (count == 0) {
         return;
      }

      // point types: 6 moves, 2 draws a line, 4 starts a three-point bezier, bit 1 closes the figure
      int index = 0;

      do {
         // A type value with neither bit 2 nor bit 4 set matches no branch, and its point is
         // passed over without moving the position.
         int type = types[index];
         // Tested first because 6 also has bits 2 and 4 set; a move only sets the logical position
         // and draws nothing.
         if ((type & 6) == 6) {
            ((ShapeRenderer)this.renderer).state.context.position = points[index];
         } else if ((type & 2) == 2) {
            ((ShapeRenderer)this.renderer).lineTo(points[index]);
            DrawContext context = ((ShapeRenderer)this.renderer).state.context;
            context.position = points[index];
            // Type 3, a line with the close bit, takes this branch too; for example, types 6, 2, 3
            // move, draw two segments and then close the figure.
            if ((types[index] & 1) == 1) {
               context.pathRecorder.closeFigure();
            }
         } else if ((type & 4) == 4) {
            // A Bezier start takes this point and the next two as its points, so index jumps by
            // two here and by one more in the loop condition; the close bit is checked on the
            // third point's type.
            long first = points[index];
            long second = points[index + 1];
            index += 2;
            long[] bezier = new long[]{first, second, points[index]};
            ((ShapeRenderer)this.renderer).bezierTo(bezier);
            DrawContext context = ((ShapeRenderer)this.renderer).state.context;
            context.position = points[index];
            if ((types[index] & 1) == 1) {
               context.pathRecorder.closeFigure();
            }
         }
      } while(++index < count);
   }

   /**
    * Reads several point lists (a count, an unused int, one size per list, then each list's
    * points) and draws them together as one path. Format 1 reads 16-bit points and any other value
    * reads 32-bit ones.
    */
   public void readLongArrays(int format) {
      DataReader reader = (DataReader)this.input;
      reader.readRect();
      long[][] polylines;
      if (format == 1) {
         int count = reader.readInt();
         // Read only to advance past the field; the sizes that follow give each list's length.
         reader.readInt();
         polylines = new long[count][];
         int[] sizes = new int[count];

         for(int i = 0; i < count; ++i) {
            sizes[i] = reader.readInt();
         }

         for(int i = 0; i < count; ++i) {
            polylines[i] = reader.readPoints16(sizes[i]);
         }
      } else {
         int count = reader.readInt();
         reader.readInt();
         polylines = new long[count][];
         int[] sizes = new int[count];

         for(int i = 0; i < count; ++i) {
            sizes[i] = reader.readInt();
         }

         for(int i = 0; i < count; ++i) {
            polylines[i] = reader.readPoints32(sizes[i]);
         }
      }

      ShapeRenderer shapeRenderer = (ShapeRenderer)this.renderer;
      // With no lists there is no path, and nothing is drawn.
      if (polylines.length == 0) {
         return;
      }

      shapeRenderer.drawPath(PathUtil.fromPolylines(polylines, false), false);
   }

   /**
    * Reads one point list and hands all of it to bezierTo; the position then becomes the last
    * point read.
    */
   public void appendValues(int format) {
      DataReader reader = (DataReader)this.input;
      reader.readRect();
      long[] points;
      if (format == 1) {
         points = reader.readPoints16(reader.readInt());
      } else {
         points = reader.readPoints32(reader.readInt());
      }

      // An empty list draws nothing and leaves the position where it was.
      if (points.length == 0) {
         return;
      }

      ((ShapeRenderer)this.renderer).bezierTo(points);
      ((ShapeRenderer)this.renderer).state.context.position = points[points.length - 1];
   }

   /**
    * Draws a polyline from the current position through every point read. For example, with
    * position P and points A, B the polyline is P, A, B and the position ends at B. While a path
    * is being recorded, the points go into the recorded figure instead of being drawn.
    */
   public void appendValuesWithHistory(int format) {
      DataReader reader = (DataReader)this.input;
      reader.readRect();
      long[] points;
      if (format == 1) {
         points = reader.readPoints16(reader.readInt());
      } else {
         points = reader.readPoints32(reader.readInt());
      }

      if (points.length == 0) {
         return;
      }

      ShapeRenderer shapeRenderer = (ShapeRenderer)this.renderer;
      if (points.length != 0) {
         int size = points.length + 1;
         long[] polyline = new long[size];
         // The current position is prepended so that the first segment starts where the previous
         // drawing left off.
         polyline[0] = shapeRenderer.state.context.position;
         System.arraycopy(points, 0, polyline, 1, points.length);
         ValueHolder recorder = shapeRenderer.state.context.pathRecorder;
         // Recorded figures take mapped coordinates: a copy of the polyline goes through the
         // surface matrix, the recorder's position is set to the mapped start, and the mapped
         // points are appended to the open figure.
         if (recorder.recording) {
            long[] mapped = new long[size];
            System.arraycopy(polyline, 0, mapped, 0, size);
            ((DrawContext)recorder.owner).surface.matrix().mapPoints(mapped, size);
            recorder.setPosition(mapped[0]);
            ((Curve)recorder.figure).append(mapped, false);
         } else {
            shapeRenderer.drawPolyline(polyline);
         }
      }

      ((ShapeRenderer)this.renderer).state.context.position = points[points.length - 1];
   }

   // Handles one metafile record of the given type.
   public void executeOpcode(int recordType) {
      // Expects the reader just past the record's 8-byte header, which several cases rely on when
      // they compute recordStart as the position minus 8. Each case reads the record's fields in
      // file order, reading and discarding unused ones so that later fields land at the right
      // offsets. A break leaves the record without drawing anything.
      DataReader reader = (DataReader)this.input;
      switch(recordType) {
         // Draws an open curve through 32-bit points as a path; case 85 does the same with 16-bit
         // points. An empty list draws nothing.
         case 2: {
            reader.readRect();
            long[] points = reader.readPoints32(reader.readInt());
            if (points.length == 0) {
               break;
            }

            ShapeRenderer shapeRenderer = (ShapeRenderer)this.renderer;
            if (points.length == 0) {
               break;
            }

            Path path = new Path(0);
            FloatList list = new FloatList(points, true);
            Curve curve = new Curve(0);
            curve.closed = false;
            curve.addAll(list);
            XmlSupport.add(path.figures, curve);
            shapeRenderer.drawPath(path, false);
            return;
         }
         // Draws a polygon from 32-bit points; unlike the polyline case, an empty list is passed
         // to drawPolygon as it is.
         case 3: {
            reader.readRect();
            long[] points = reader.readPoints32(reader.readInt());
            ((ShapeRenderer)this.renderer).drawPolygon(points);
            return;
         }
         // Draws a polyline from 32-bit points and is skipped when the list is empty.
         case 4: {
            reader.readRect();
            long[] points = reader.readPoints32(reader.readInt());
            if (points.length <= 0) {
               break;
            }

            ((ShapeRenderer)this.renderer).drawPolyline(points);
            return;
         }
         // Cases 5, 6, 7 and 56 delegate with format 0 (32-bit points); their counterparts 88, 89,
         // 90 and 92 pass 1 for 16-bit points.
         case 5:
            this.appendValues(0);
            return;
         case 6:
            this.appendValuesWithHistory(0);
            return;
         case 7:
            this.readLongArrays(0);
            return;
         // Reads the number of polygons, an unused int, each polygon's point count and then the
         // points, and draws all of them in one drawPolyPolygon call; case 91 is the 16-bit
         // variant.
         case 8: {
            reader.readRect();
            ShapeRenderer shapeRenderer = (ShapeRenderer)this.renderer;
            int count = reader.readInt();
            reader.readInt();
            long[][] polygons = new long[count][];
            int[] sizes = new int[count];

            for(int i = 0; i < count; ++i) {
               sizes[i] = reader.readInt();
            }

            for(int i = 0; i < count; ++i) {
               polygons[i] = reader.readPoints32(sizes[i]);
            }

            shapeRenderer.drawPolyPolygon(polygons);
            return;
         }
         // Cases 9 to 12 set the window and viewport extents and origins on the current surface,
         // reading an extent as two ints and an origin as one point.
         case 9:
            this.getCurrentState().surface.setWindowExtent(Span.of(reader.readInt(), reader.readInt()));
            return;
         case 10:
            this.getCurrentState().surface.setWindowOrigin(reader.readPoint());
            return;
         case 11:
            this.getCurrentState().surface.setViewportExtent(Span.of(reader.readInt(), reader.readInt()));
            return;
         case 12:
            this.getCurrentState().surface.setViewportOrigin(reader.readPoint());
            return;
         // These types are accepted without effect. Unlike the group that sets report.skipped,
         // they leave no trace that anything was dropped.
         case 13:
         case 21:
         case 48:
         case 50:
         case 51:
         case 52:
         case 58:
         case 65:
         case 66:
         case 70:
         case 98:
         case 99:
         case 100:
         case 104:
         case 109:
         case 115:
         case 120:
         case 121:
         case 122:
            break;
         // Sets a single pixel to a color read from the record.
         case 15: {
            long point = reader.readPoint();
            Color2 color = reader.readColor();
            ((ShapeRenderer)this.renderer).setPixel(point, color);
            return;
         }
         case 17:
            this.getCurrentState().surface.setMapMode(reader.readInt());
            return;
         // Any value other than 2 is stored as 1: 2 stays 2, while 0, 1 or 5 all become 1.
         case 18: {
            int value = reader.readInt();
            int backgroundMode = value != 2 ? 1 : value;
            this.getCurrentState().backgroundMode = backgroundMode;
            return;
         }
         case 19:
            // Stored for later use; case 67 turns it into the fill type of the clip path.
            this.getCurrentState().polyFillMode = reader.readInt();
            return;
         case 20:
            this.getCurrentState().rop2 = (int)((long)reader.readInt() & 4294967295L);
            return;
         case 22:
            this.getCurrentState().textAlign = reader.readInt();
            return;
         case 24:
            this.getCurrentState().textColor = reader.readColor();
            return;
         case 25: {
            Color2 color = reader.readColor();
            this.getCurrentState().backgroundColor = color;
            return;
         }
         // Sets the brush origin from two ints.
         case 26:
            ((ShapeRenderer)this.renderer).state.context.setBrushOrigin(Span.of(reader.readInt(), reader.readInt()));
            return;
         // Moves the current position without drawing; later line and arc records start from it.
         case 27:
            this.getCurrentState().position = reader.readPoint();
            return;
         // Parks the clip. If meta is unset or there is no current clip, meta takes the current
         // clip, possibly null; current is then cleared. With meta M and current C, meta stays M;
         // with no meta, meta becomes C; with meta M and no current, meta becomes null.
         case 28: {
            ClipRegion clip = ((ShapeRenderer)this.renderer).state.context.clip;
            if (clip.meta == null || clip.current == null) {
               clip.meta = clip.current;
            }

            clip.current = null;
            return;
         }
         // Cases 29 and 30 exclude or intersect a rectangle with the clip of the current context.
         case 29:
            ((ShapeRenderer)this.renderer).state.context.excludeClip(reader.readRect());
            return;
         case 30:
            ((ShapeRenderer)this.renderer).state.context.intersectClip(reader.readRect());
            return;
         // Passes the four ints to ScaleRatio in record order.
         case 31: {
            Surface surface = this.getCurrentState().surface;
            int first = reader.readInt();
            int second = reader.readInt();
            int third = reader.readInt();
            int fourth = reader.readInt();
            surface.scaleViewport(new ScaleRatio(first, second, third, fourth));
            return;
         }
         // Scales the window extent per axis: x by xNumerator/xDenominator and y by
         // yNumerator/yDenominator. With an extent of 100 by 50 and ratios 1/2 and 3/1, the new
         // extent is 50 by 150.
         case 32: {
            Surface surface = this.getCurrentState().surface;
            int xNumerator = reader.readInt();
            int xDenominator = reader.readInt();
            int yNumerator = reader.readInt();
            int yDenominator = reader.readInt();
            long extent = surface.windowExtent;
            // A zero numerator would collapse an axis to zero, so the record is rejected with an
            // exception instead.
            if (xNumerator == 0 || yNumerator == 0) {
               throw new IllegalStateException("Invalid scale values.");
            }

            // The extent keeps x as float bits in its low 32 bits, which the cast and
            // intBitsToFloat unpack; Span.y supplies the other axis.
            surface.setWindowExtent(Span.of(Float.intBitsToFloat((int)extent) * (float)xNumerator / (float)xDenominator, Span.y(extent) * (float)yNumerator / (float)yDenominator));
            return;
         }
         // Cases 33 and 34 push and pop the renderer's drawing state.
         case 33:
            ((ShapeRenderer)this.renderer).state.save();
            return;
         case 34:
            ((ShapeRenderer)this.renderer).state.restore();
            return;
         // Applies the transform with a fixed mode of 4, whereas case 36 reads the mode from the
         // record after the transform.
         case 35: {
            Metadata transform = reader.readMetadata();
            this.getCurrentState().surface.modifyTransform(4, transform);
            return;
         }
         case 36: {
            Metadata transform = reader.readMetadata();
            int transformMode = reader.readInt();
            this.getCurrentState().surface.modifyTransform(transformMode, transform);
            return;
         }
         // Makes the table entry at this index current in the draw context.
         case 37: {
            int index = reader.readInt();
            this.getCurrentState().selectObject(index);
            return;
         }
         // Reads a pen: index, style, width, an ignored int and a color. A width of 0 or less
         // becomes 1. resolve runs once all fields are set, and the pen is then stored under its
         // index.
         case 38: {
            PenSpec pen = new PenSpec();
            pen.index = reader.readInt();
            pen.style = reader.readInt();
            pen.width = Math.max(reader.readInt(), 1);
            reader.readInt();
            pen.color = reader.readColor();
            pen.resolve();
            this.getPaintSource().put(pen);
            return;
         }
         // Style 0 gives a solid brush in the record color, 1 a hollow brush, and 2 a hatched
         // brush using the hatch value and color. Any other style falls back to a solid brush in
         // Color2.DEFAULT. The hatch int is read in every case to keep the layout.
         case 39: {
            int index = reader.readInt();
            int style = (int)((long)reader.readInt() & 4294967295L);
            Color2 color = reader.readColor();
            int hatch = reader.readInt();
            BrushSpec brush;
            if (style != 0) {
               if (style != 1) {
                  if (style != 2) {
                     Color2 fallback = Color2.DEFAULT;
                     brush = new FillBrush(fallback);
                  } else {
                     brush = new HatchBrush(hatch, color);
                  }
               } else {
                  brush = new HollowBrush();
               }
            } else {
               brush = new FillBrush(color);
            }

            brush.index = index;
            this.getPaintSource().put(brush);
            return;
         }
         // Removes the table entry at the index.
         case 40: {
            int index = reader.readInt();
            this.getPaintSource().delete(index);
            return;
         }
         // These types are not drawn; instead report.skipped is set on the renderer.
         case 41:
         case 53:
         case 78:
         case 79:
         case 80:
         case 116:
            ((ShapeRenderer)this.renderer).report.skipped = true;
            return;
         // The ellipse gets its own Rect2 built from the bounds that were read, not the instance
         // the reader returned.
         case 42: {
            Rect2 rect = reader.readRect();
            float left = rect.left;
            float top = rect.top;
            float right = rect.right;
            float bottom = rect.bottom;
            Rect2 bounds = new Rect2(left, top, right, bottom);
            ((ShapeRenderer)this.renderer).drawEllipse(bounds);
            return;
         }
         case 43:
            ((ShapeRenderer)this.renderer).drawRectangle(reader.readRect());
            return;
         // The corner size is read after the bounds, as two ints packed into one Span.
         case 44: {
            Rect2 rect = reader.readRect();
            long corner = Span.of(reader.readInt(), reader.readInt());
            ((ShapeRenderer)this.renderer).drawRoundRect(corner, rect);
            return;
         }
         // Cases 45, 46 and 47 read bounds and two points and draw an arc, chord or pie.
         case 45: {
            Rect2 rect = reader.readRect();
            long start = reader.readPoint();
            long end = reader.readPoint();
            ((ShapeRenderer)this.renderer).drawArc(rect, start, end);
            return;
         }
         case 46: {
            Rect2 rect = reader.readRect();
            long start = reader.readPoint();
            long end = reader.readPoint();
            ((ShapeRenderer)this.renderer).drawChord(rect, start, end);
            return;
         }
         case 47: {
            Rect2 rect = reader.readRect();
            long start = reader.readPoint();
            long end = reader.readPoint();
            ((ShapeRenderer)this.renderer).drawPie(rect, start, end);
            return;
         }
         // Reads the index, an ignored short and the entry count. Each entry's int is read only to
         // advance, and every entry becomes a Brush(6) regardless of its value. A count of 0
         // stores an empty palette.
         case 49: {
            PaletteSpec palette = new PaletteSpec();
            palette.index = reader.readInt();
            reader.readShort();
            short count = reader.readShort();
            palette.entries = new Brush[count];

            for(int i = 0; i < count; ++i) {
               Brush[] entries = palette.entries;
               reader.readInt();
               entries[i] = new Brush(6);
            }

            this.getPaintSource().put(palette);
            return;
         }
         // Draws from the current position and then moves the position to the end point.
         case 54: {
            long point = reader.readPoint();
            ((ShapeRenderer)this.renderer).lineTo(point);
            this.getCurrentState().position = point;
            return;
         }
         // Draws a line from the current position to the arc's start and then the arc itself. The
         // direction argument is 2 outside advanced mode; in advanced mode it is 0 when
         // arcDirection is 2 and 1 for any other value.
         case 55: {
            Rect2 rect = reader.readRect();
            long start = reader.readPoint();
            long end = reader.readPoint();
            ShapeRenderer shapeRenderer = (ShapeRenderer)this.renderer;
            // An empty rectangle draws nothing, but the position is still moved below.
            if (!rect.isEmpty()) {
               DrawContext context = shapeRenderer.state.context;
               ArcShape arc = Geometry.arc(rect, start, end, !context.advancedMode ? 2 : context.arcDirection != 2 ? 1 : 0);
               // While recording, the connecting line and the arc go into the recorded figure in
               // mapped coordinates. The line is mapped and appended, then the arc curve is
               // transformed by the same matrix, the recorder's position moves to the curve's last
               // point, and each segment is copied into the figure.
               if (shapeRenderer.state.context.pathRecorder.recording) {
                  Curve curve = new Curve(0);
                  curve.addArc(arc);
                  DrawContext current = shapeRenderer.state.context;
                  ValueHolder recorder = current.pathRecorder;
                  long[] line = new long[]{current.position, arc.start()};
                  long[] mapped = new long[2];
                  System.arraycopy(line, 0, mapped, 0, 2);
                  ((DrawContext)recorder.owner).surface.matrix().mapPoints(mapped, 2);
                  recorder.setPosition(mapped[0]);
                  ((Curve)recorder.figure).append(mapped, false);
                  ValueHolder arcRecorder = shapeRenderer.state.context.pathRecorder;
                  curve.transform(((DrawContext)arcRecorder.owner).surface.matrix());
                  arcRecorder.setPosition(curve.lastPoint(true));
                  Curve figure = (Curve)arcRecorder.figure;
                  ArrayList segments = curve.segments;
                  int size = segments.size();
                  int i = 0;

                  while(i < size) {
                     Object item = segments.get(i);
                     ++i;
                     CurveSegment segment = (CurveSegment)item;
                     XmlSupport.add(figure.segments, segment.copy());
                  }
               } else {
                  // Outside recording, the connecting line is drawn first so that the arc
                  // continues from the current position.
                  shapeRenderer.lineTo(arc.start());
                  shapeRenderer.drawArc(rect, start, end);
               }
            }

            // The end is recomputed with the same direction rule, and the position is set from it
            // in every case, including when the rectangle was empty.
            DrawContext endContext = ((ShapeRenderer)this.renderer).state.context;
            ArcShape endArc = Geometry.arc(rect, start, end, !endContext.advancedMode ? 2 : endContext.arcDirection != 2 ? 1 : 0);
            ((ShapeRenderer)this.renderer).state.context.position = endArc.end();
            return;
         }
         case 56:
            this.readKeyframes(0);
            return;
         // Stored for case 55, which picks the arc direction from it in advanced mode.
         case 57:
            this.getCurrentState().arcDirection = reader.readInt();
            return;
         // Begins a path: drops any finished path and starts recording into a new pending path and
         // figure, which the line, Bezier and arc cases then extend.
         case 59: {
            ValueHolder recorder = ((ShapeRenderer)this.renderer).state.context.pathRecorder;
            recorder.path = null;
            recorder.recording = true;
            recorder.pendingPath = new Path(0);
            recorder.figure = new Curve(0);
            return;
         }
         // Ends a path: the open figure is flushed into the pending path, which becomes the
         // finished path that the fill, stroke and clip cases use.
         case 60: {
            ValueHolder recorder = ((ShapeRenderer)this.renderer).state.context.pathRecorder;
            recorder.flushFigure();
            recorder.path = (Path)recorder.pendingPath;
            recorder.recording = false;
            recorder.pendingPath = null;
            return;
         }
         case 61:
            ((ShapeRenderer)this.renderer).state.context.pathRecorder.closeFigure();
            return;
         // Fills the finished path with the current brush, but only when a path exists and the
         // brush yields a paint; the path is committed first and is not cleared afterwards.
         case 62: {
            ShapeRenderer shapeRenderer = (ShapeRenderer)this.renderer;
            DrawContext context = shapeRenderer.state.context;
            Paint paint = context.brush.toPaint(context);
            ValueHolder recorder = shapeRenderer.state.context.pathRecorder;
            if (recorder.path != null && paint != null) {
               recorder.commit();
               shapeRenderer.fillAndStroke(null, paint);
               return;
            }
            break;
         }
         // Fills and strokes the finished path. It runs when a path exists and at least one of the
         // brush paint and the current stroke is present, passing the missing one as null.
         case 63: {
            ShapeRenderer shapeRenderer = (ShapeRenderer)this.renderer;
            DrawContext context = shapeRenderer.state.context;
            Paint paint = context.brush.toPaint(context);
            Shader stroke = shapeRenderer.currentStroke();
            ValueHolder recorder = shapeRenderer.state.context.pathRecorder;
            if (recorder.path != null && (paint != null || stroke != null)) {
               recorder.commit();
               shapeRenderer.fillAndStroke(stroke, paint);
               return;
            }
            break;
         }
         // Strokes the finished path with the current stroke; unlike the fill cases, it does not
         // call commit first.
         case 64: {
            ShapeRenderer shapeRenderer = (ShapeRenderer)this.renderer;
            Shader stroke = shapeRenderer.currentStroke();
            if (shapeRenderer.state.context.pathRecorder.path != null && stroke != null) {
               shapeRenderer.fillAndStroke(stroke, null);
               return;
            }
            break;
         }
         // Turns the finished path into a clip: it commits the path, sets its fill type from the
         // stored poly fill mode, combines it into the clip with the record's mode and then
         // discards it. The mode int is read even when there is no path.
         case 67: {
            int combineMode = reader.readInt();
            ShapeRenderer shapeRenderer = (ShapeRenderer)this.renderer;
            ValueHolder recorder = shapeRenderer.state.context.pathRecorder;
            if (recorder.path == null) {
               break;
            }

            recorder.commit();
            DrawContext context = shapeRenderer.state.context;
            ((Path)context.pathRecorder.path).fillType = MathUtil.fillRule(context.polyFillMode);
            DrawContext current = shapeRenderer.state.context;
            Path path = (Path)current.pathRecorder.path;
            ClipShape shape = new ClipShape(path, 1);
            current.clip.combine(shape, combineMode);
            shapeRenderer.state.context.pathRecorder.path = null;
            return;
         }
         // Aborts a path: clears the finished and pending paths and stops recording.
         case 68: {
            ValueHolder recorder = ((ShapeRenderer)this.renderer).state.context.pathRecorder;
            recorder.path = null;
            recorder.recording = false;
            recorder.pendingPath = null;
            return;
         }
         // Fills a region with the brush stored at the record's index; the object there must be a
         // BrushSpec or the cast fails.
         case 71: {
            reader.readRect();
            reader.readInt();
            int brushIndex = reader.readInt();
            PathHolder region = this.readPathData();
            ShapeRenderer shapeRenderer = (ShapeRenderer)this.renderer;
            DrawContext context = this.getCurrentState();
            shapeRenderer.drawRegion(region, null, ((BrushSpec)context.objects.get(brushIndex)).toPaint(context));
            return;
         }
         // Frames a region: a stroke is built from the indexed brush's paint and the width int,
         // and the int after the width is ignored.
         case 72: {
            reader.readRect();
            reader.readInt();
            int brushIndex = reader.readInt();
            int width = reader.readInt();
            reader.readInt();
            DrawContext context = this.getCurrentState();
            Paint paint = ((BrushSpec)context.objects.get(brushIndex)).toPaint(context);
            Shader stroke = new Shader(paint, width);
            PathHolder region = this.readPathData();
            ((ShapeRenderer)this.renderer).drawRegion(region, stroke, null);
            return;
         }
         // Draws the region with a stroke in Color2.DEFAULT; no brush or pen from the record is
         // used.
         case 73: {
            reader.readRect();
            reader.readInt();
            PathHolder region = this.readPathData();
            ShapeRenderer shapeRenderer = (ShapeRenderer)this.renderer;
            Color2 color = Color2.DEFAULT;
            shapeRenderer.drawRegion(region, new Shader(color), null);
            return;
         }
         // Fills a region with the current brush.
         case 74: {
            reader.readRect();
            reader.readInt();
            PathHolder region = this.readPathData();
            ShapeRenderer shapeRenderer = (ShapeRenderer)this.renderer;
            DrawContext context = this.getCurrentState();
            shapeRenderer.drawRegion(region, null, context.brush.toPaint(context));
            return;
         }
         // Combines a region into the clip. With no region data, mode 5 resets the clip (current
         // and cached are cleared and the clip invalidated), and other modes do nothing.
         case 75: {
            int dataSize = reader.readInt();
            int combineMode = reader.readInt();
            if (dataSize == 0) {
               if (combineMode == 5) {
                  ClipRegion clip = ((ShapeRenderer)this.renderer).state.context.clip;
                  clip.current = null;
                  clip.cached = null;
                  clip.invalidate();
                  return;
               }
               break;
            }

            int headerSize = reader.readInt();
            int regionType = reader.readInt();
            // Only a 32-byte header of type 1 is handled; any other header leaves the clip
            // unchanged.
            if (headerSize == 32 && regionType == 1) {
               int count = reader.readInt();
               reader.readInt();
               reader.readRect();
               RegionShape shape = RegionShapes.EMPTY;
               int i = 0;

               // The count is compared as unsigned. Each rectangle is wrapped and chained onto the
               // shape built so far, starting from RegionShapes.EMPTY, so two rectangles give
               // CombinedRegion(CombinedRegion(EMPTY, r0, 2), r1, 2).
               while((long)i < ((long)count & 4294967295L)) {
                  Rect2 rect = reader.readRect();
                  ClipShape part = new ClipShape(rect, 0);
                  CombinedRegion combined = new CombinedRegion(shape, part, 2);
                  ++i;
                  shape = combined;
               }

               ((ShapeRenderer)this.renderer).state.context.clip.combine(shape, combineMode);
               return;
            }
            break;
         }
         // Cases 76 and 77 share readDrawImageOp; true also reads the separate source size fields.
         case 76:
            this.readDrawImageOp(false);
            return;
         case 77:
            this.readDrawImageOp(true);
            return;
         // Reads the destination and source origins, the source size, the header and bits sizes
         // and the raster operation, then the destination size, which comes after the rop in this
         // record. The transform passed on is a new Metadata rather than one read from the record.
         case 81: {
            reader.readRect();
            int destX = reader.readInt();
            int destY = reader.readInt();
            int sourceX = reader.readInt();
            int sourceY = reader.readInt();
            int sourceWidth = reader.readInt();
            int sourceHeight = reader.readInt();
            reader.readInt();
            int headerSize = reader.readInt();
            reader.readInt();
            int bitsSize = reader.readInt();
            reader.readInt();
            int rop = reader.readInt();
            int destWidth = reader.readInt();
            int destHeight = reader.readInt();
            this.drawImage(new Rect2(sourceX, sourceY, sourceWidth, sourceHeight), new Rect2(destX, destY, destWidth, destHeight), rop, new Metadata(), headerSize, bitsSize);
            return;
         }
         // Reads a font: index, height, width, escapement, an ignored int, weight, three flags and
         // a charset byte, then four skipped bytes and a 32-character face name with trailing
         // nulls removed.
         case 82: {
            FontSourceData font = new FontSourceData(true);
            font.index = reader.readInt();
            font.height = reader.readInt();
            font.width = reader.readInt();
            font.escapement = reader.readInt();
            reader.readInt();
            font.weight = reader.readInt();
            font.italic = reader.readFlag();
            font.underline = reader.readFlag();
            font.strikeOut = reader.readFlag();
            font.charset = Geometry.charsetOf(reader.readByte() & 255);
            reader.readByte();
            reader.readByte();
            reader.readByte();
            reader.readByte();
            String faceName = Util.trimNulls(reader.readUnicodeString(32));
            // A leading '@' is stripped from the face name and marks the font vertical, so '@Name'
            // resolves as 'Name' with vertical set.
            if (Util.startsWith(5, faceName, "@")) {
               faceName = Util.trimStart('@', faceName);
               font.vertical = true;
            }

            font.typeface = FontRegistry.resolve(faceName);
            this.getPaintSource().put(font);
            return;
         }
         // Cases 83 and 84 read one text run and cases 96 and 97 read a batch; true forces
         // single-byte text.
         case 83:
            this.readTextRunSingle(true);
            return;
         case 84:
            this.readTextRunSingle(false);
            return;
         case 85: {
            reader.readRect();
            long[] points = reader.readPoints16(reader.readInt());
            if (points.length == 0) {
               break;
            }

            ShapeRenderer shapeRenderer = (ShapeRenderer)this.renderer;
            if (points.length == 0) {
               break;
            }

            Path path = new Path(0);
            FloatList list = new FloatList(points, true);
            Curve curve = new Curve(0);
            curve.closed = false;
            curve.addAll(list);
            XmlSupport.add(path.figures, curve);
            shapeRenderer.drawPath(path, false);
            return;
         }
         case 86: {
            reader.readRect();
            long[] points = reader.readPoints16(reader.readInt());
            ((ShapeRenderer)this.renderer).drawPolygon(points);
            return;
         }
         case 87: {
            reader.readRect();
            long[] points = reader.readPoints16(reader.readInt());
            if (points.length <= 0) {
               break;
            }

            ((ShapeRenderer)this.renderer).drawPolyline(points);
            return;
         }
         case 88:
            this.appendValues(1);
            return;
         case 89:
            this.appendValuesWithHistory(1);
            return;
         case 90:
            this.readLongArrays(1);
            return;
         case 91: {
            reader.readRect();
            ShapeRenderer shapeRenderer = (ShapeRenderer)this.renderer;
            int count = reader.readInt();
            reader.readInt();
            long[][] polygons = new long[count][];
            int[] sizes = new int[count];

            for(int i = 0; i < count; ++i) {
               sizes[i] = reader.readInt();
            }

            for(int i = 0; i < count; ++i) {
               polygons[i] = reader.readPoints16(sizes[i]);
            }

            shapeRenderer.drawPolyPolygon(polygons);
            return;
         }
         case 92:
            this.readKeyframes(1);
            return;
         // recordStart is the reader position minus 8, the start of the record, because the header
         // and bits offsets count from there.
         case 93: {
            int recordStart = (int)reader.stream.position() - 8;
            int index = reader.readInt();
            reader.readInt();
            int headerOffset = reader.readInt();
            reader.readInt();
            int bitsOffset = reader.readInt();
            int bitsSize = reader.readInt();
            SeekableStream stream = reader.stream;
            stream.seek(headerOffset + recordStart);
            BitmapHeader header = BitmapHeader.read(reader);
            BrushSpec brush;
            // Only a 1-bit header is decoded, using the two MonoBrush colors. Any other bit count
            // gives a solid brush in Color2.FALLBACK, and the bits are not read.
            if (header.bitCount != 1) {
               Color2 color = Color2.FALLBACK;
               brush = new FillBrush(color);
               brush.index = index;
            } else {
               Color2[] colors = new Color2[]{MonoBrush.FOREGROUND, MonoBrush.BACKGROUND};
               stream.seek(recordStart + bitsOffset);
               byte[] bits = BitmapDecoder.readMonochrome(header, colors, reader, bitsSize);
               brush = new MonoBrush(bits);
               brush.index = index;
            }

            this.getPaintSource().put(brush);
            return;
         }
         // Builds a brush from a bitmap found at the header offset, with the header and bits sizes
         // passed to the decoder.
         case 94: {
            int recordStart = (int)reader.stream.position() - 8;
            int index = reader.readInt();
            reader.readInt();
            int headerOffset = reader.readInt();
            int headerSize = reader.readInt();
            reader.readInt();
            int bitsSize = reader.readInt();
            reader.stream.seek(recordStart + headerOffset);
            byte[] bitmap = BitmapDecoder.readDib(reader, headerSize, bitsSize);
            BrushSpec brush = new FillBrush(bitmap);
            brush.index = index;
            this.getPaintSource().put(brush);
            return;
         }
         // Reads an extended pen: index, an ignored int, header size, an ignored int, bits size,
         // style, width (at least 1) and brush style; then a color or an ignored int, the hatch,
         // the dash count and dashes, and a pattern bitmap when the brush style is 6.
         case 95: {
            PenSpec pen = new PenSpec();
            pen.index = reader.readInt();
            reader.readInt();
            int headerSize = reader.readInt();
            reader.readInt();
            int bitsSize = reader.readInt();
            pen.style = (int)((long)reader.readInt() & 4294967295L);
            pen.width = Math.max(reader.readInt(), 1);
            int brushStyle = (int)(4294967295L & (long)reader.readInt());
            // Brush styles 0 and 2 carry a color; for any other style the int in that slot is read
            // and dropped.
            if (brushStyle != 0 && brushStyle != 2) {
               reader.readInt();
            } else {
               pen.color = reader.readColor();
            }

            pen.hatch = reader.readInt();
            // Any brush style with bit 2 set gets brushKind 2; style 6 also has that bit and is
            // overridden to 3 below. Style 2 thus gives kind 2 with a color, and style 6 gives
            // kind 3 with a pattern.
            if ((brushStyle & 2) == 2) {
               pen.brushKind = 2;
            }

            int dashCount = reader.readInt();
            int[] dashes = new int[dashCount];

            for(int i = 0; i < dashCount; ++i) {
               dashes[i] = reader.readInt();
            }

            pen.dashes = dashes;
            if (brushStyle == 6) {
               pen.brushKind = 3;
               reader.readInt();
               pen.pattern = BitmapDecoder.readDib(reader, headerSize, bitsSize);
            }

            pen.resolve();
            pen.extended = true;
            this.getPaintSource().put(pen);
            return;
         }
         case 96:
            this.readTextRunBatch(true);
            return;
         case 97:
            this.readTextRunBatch(false);
            return;
         // Reads a short text record: origin, character count, options, graphics mode and two
         // float scales, then an optional rectangle and the text. A count of 0 ends the record
         // before the options are read.
         case 108: {
            long origin = reader.readPoint();
            int count = reader.readInt();
            if (count == 0) {
               break;
            }

            int options = reader.readInt();
            // Option bits: 256 omits the rectangle, 512 selects single-byte text, 128 means
            // right-to-left and 16 means glyph indices; below, bit 2 fills the rectangle opaquely
            // and bit 4 clips to it.
            boolean noRect = (options & 256) != 0;
            boolean narrow = (options & 512) != 0;
            boolean rightToLeft = (options & 128) != 0;
            boolean glyphIndices = (options & 16) != 0;
            int graphicsMode = reader.readInt();
            float scaleX = Float.intBitsToFloat(reader.readInt());
            float scaleY = Float.intBitsToFloat(reader.readInt());
            Rect2 rect = new Rect2();
            // Without a rectangle, an empty Rect2 is used for the opaque fill and the clip if
            // their bits are set.
            if (!noRect) {
               rect = reader.readRect();
            }

            if ((options & 2) != 0) {
               ((ShapeRenderer)this.renderer).fillOpaque(rect);
            }

            Path clip;
            if ((options & 4) != 0) {
               clip = Path.fromRect(rect);
            } else {
               clip = null;
            }

            // Glyph indices are read as one short each and drawn with no advances.
            if (glyphIndices) {
               int[] glyphs = new int[count];

               for(int i = 0; i < count; ++i) {
                  glyphs[i] = reader.readShort();
               }

               ((ShapeRenderer)this.renderer).drawGlyphs(origin, glyphs, null, graphicsMode, scaleX, scaleY, clip);
               return;
            }

            String text = narrow ? reader.readAnsiString(count) : reader.readUnicodeString(count);
            ((ShapeRenderer)this.renderer).drawText(origin, text, rightToLeft, null, graphicsMode, scaleX, scaleY, clip);
            return;
         }
         // Reads an alpha blend record: the destination, the constant alpha and alpha format
         // bytes, the source origin, the transform, the bitmap header and bits sizes, and finally
         // the source size.
         case 114: {
            reader.readRect();
            int destX = reader.readInt();
            int destY = reader.readInt();
            int destWidth = reader.readInt();
            int destHeight = reader.readInt();
            reader.readByte();
            reader.readByte();
            byte constantAlpha = reader.readByte();
            int alphaFormat = reader.readByte() & 255;
            int sourceX = reader.readInt();
            int sourceY = reader.readInt();
            Metadata transform = reader.readMetadata();
            reader.readColor();
            reader.readInt();
            reader.readInt();
            int headerSize = reader.readInt();
            reader.readInt();
            int bitsSize = reader.readInt();
            int sourceWidth = reader.readInt();
            int sourceHeight = reader.readInt();
            Rect2 source = new Rect2(sourceX, sourceY, sourceWidth, sourceHeight);
            Rect2 dest = new Rect2(destX, destY, destWidth, destHeight);
            Canvas2 image;
            // Alpha format 1 is decoded here only for 32-bit headers with compression 0 or 3 whose
            // bits size equals |height| * width * 4; for example, a 10 by -5 image needs 200
            // bytes. Anything else leaves image null, and the record is dropped.
            if (alphaFormat == 1) {
               SeekableStream stream = reader.stream;
               int headerStart = (int)stream.position();
               BitmapHeader header = BitmapHeader.read(reader);
               if (header.bitCount == 32) {
                  int compression = header.compression;
                  if (compression == 3 || compression == 0) {
                     int headerWidth = header.width;
                     if (bitsSize == Math.abs(header.height) * headerWidth * 4) {
                        // Seeks past the whole declared header so that any bytes between the
                        // parsed header and the pixel data are skipped.
                        stream.seek(headerStart + headerSize);
                        int headerHeight = header.height;
                        // A positive height means rows are stored bottom-up, so with 4 rows the
                        // first row read goes to row 3.
                        boolean bottomUp = headerHeight > 0;
                        int rows = Math.abs(headerHeight);
                        int columns = header.width;
                        image = new Canvas2(columns, rows);
                        PixelWriter writer = image.editPixels();

                        for(int row = 0; row < rows; ++row) {
                           for(int column = 0; column < header.width; ++column) {
                              byte blue = reader.readByte();
                              byte green = reader.readByte();
                              byte red = reader.readByte();
                              byte alpha = reader.readByte();
                              int alphaValue = alpha & 255;
                              // undo premultiplied alpha
                              if (alphaValue > 0) {
                                 // Divides each color by alpha/255 and clamps at 255: with alpha
                                 // 128, blue 64 becomes 127 and blue 200 becomes 255. An alpha of
                                 // 0 leaves the colors as read, avoiding a division by zero.
                                 float factor = (float)alphaValue / 255.0F;
                                 blue = (byte)Math.min((int)((float)(blue & 255) / factor), 255);
                                 green = (byte)Math.min((int)((float)(green & 255) / factor), 255);
                                 red = (byte)Math.min((int)((float)(red & 255) / factor), 255);
                              }

                              writer.setPixel((bottomUp ? rows - row - 1 : row) * header.width + column, alpha, red, green, blue);
                           }
                        }

                        writer.commit();
                     } else {
                        image = null;
                     }
                  } else {
                     image = null;
                  }
               } else {
                  image = null;
               }
            } else {
               // Other alpha formats decode the bitmap bytes and build a canvas from them.
               byte[] bitmap = BitmapDecoder.readDib(reader, headerSize, bitsSize);
               image = new Canvas2(bitmap, null);
            }

            if (image == null) {
               if (image != null) {
                  image.release();
                  return;
               }
               break;
            }

            // A constant alpha below 255 adds an opacity filter of alpha/255 (128 gives about 0.5)
            // before the image is encoded; 255 skips the filter.
            int opacity = constantAlpha & 255;

            try {
               if (opacity != 255) {
                  Filter filter = new Filter(true);
                  filter.setOpacity((float)opacity / 255.0F, 3, 3);
                  FilterChain chain = new FilterChain();
                  chain.add(filter);
                  image.applyFilters(chain);
               }

               // The canvas is encoded to bytes because drawBitmap is given byte data here; the
               // buffer and the image are released in finally blocks even if drawing throws.
               BufferStream buffer = new BufferStream(0);

               try {
                  image.encode(buffer);
                  ((ShapeRenderer)this.renderer).drawBitmap(source, dest, transform, buffer.toByteArray());
               } finally {
                  buffer.close();
               }
            } finally {
               image.release();
            }

            return;
         }
         // Reads a gradient fill: the vertex and mesh counts and the fill mode, then for each
         // vertex a point and four 16-bit channels. Only the high byte of red, green and blue is
         // kept, so 0xFF00 gives 255 and 0x8080 gives 128; the fourth channel is read and dropped.
         case 118: {
            reader.readRect();
            int vertexCount = reader.readInt();
            int meshCount = reader.readInt();
            int fillMode = reader.readInt();
            long[] points = new long[vertexCount];
            Color2[] colors = new Color2[vertexCount];

            for(int i = 0; i < vertexCount; ++i) {
               points[i] = reader.readPoint();
               int red = reader.readShort() & '\uffff';
               int green = reader.readShort() & '\uffff';
               int blue = '\uffff' & reader.readShort();
               reader.readShort();
               colors[i] = new Color2(red >> 8, green >> 8, blue >> 8);
            }

            GradientFill gradient;
            // Fill mode 0 builds RectGradient(1), 1 builds RectGradient(0) and 2 builds a
            // TriangleGradient; other modes throw. The gradient then reads its meshCount mesh
            // entries.
            if (fillMode != 0) {
               if (fillMode != 1) {
                  if (fillMode != 2) {
                     throw new IllegalStateException("Unexpected gradient fill mode.");
                  }

                  gradient = new TriangleGradient();
               } else {
                  gradient = new RectGradient(0);
               }
            } else {
               gradient = new RectGradient(1);
            }

            gradient.read(reader, meshCount);
            ShapeRenderer shapeRenderer = (ShapeRenderer)this.renderer;
            GradientShape shape = gradient.build(points, colors);
            shapeRenderer.state.drawGradient(shape);
            return;
         }
         default:
            // other record types are ignored
            break;
      }

   }

   /**
    * Mode 0: blurs the image with a separable weighted kernel. The canvas is first padded by
    * radius on every side with the background color, then blurred horizontally into temporary
    * arrays and vertically back into the canvas, and optionally cropped back to the original size.
    */
   public void applyBlur(int radius, boolean crop, Color2 background) {
      // A radius of 1 or less leaves both the image and the queued filters untouched.
      if (radius <= 1) {
         return;
      }

      this.applyFilterChain();
      int width = ((Canvas2)this.renderer).bitmap.getWidth();
      int height = ((Canvas2)this.renderer).bitmap.getHeight();
      int sourceWidth = ((Canvas2)this.renderer).bitmap.getWidth();
      int sourceHeight = ((Canvas2)this.renderer).bitmap.getHeight();
      int paddedWidth = ((Canvas2)this.renderer).bitmap.getWidth();
      // Padding of radius on each side grows the width and height by 2 * radius each, so with
      // radius 3 a 100 by 50 image becomes 106 by 56.
      int padding = radius * 2;
      int paddedHeight = ((Canvas2)this.renderer).bitmap.getHeight() + padding;
      Canvas2 padded = new Canvas2(paddedWidth + padding, paddedHeight);
      Renderer painter = new Renderer(padded);

      try {
         // The whole padded canvas is filled with the background first, so the border pixels have
         // that color.
         painter.fill(background, padded.bitmap.getWidth(), padded.bitmap.getHeight());
      } finally {
         painter.close();
      }

      try {
         Bitmap source = ((Canvas2)this.renderer).bitmap;
         Bitmap target = padded.bitmap;
         // The source is drawn at offset (radius, radius), centred in the padding.
         Rect destRect = new Rect(radius, radius, radius + sourceWidth, radius + sourceHeight);
         Rect sourceRect = new Rect(0, 0, sourceWidth, sourceHeight);
         Bitmap bitmap = target == null ? Bitmap.createBitmap(sourceWidth, sourceHeight, source.getConfig()) : target;
         (new Canvas(bitmap)).drawBitmap(source, sourceRect, destRect, PipelineHolder.BITMAP_PAINT);
      } finally {
         ((Canvas2)this.renderer).release();
      }

      // The padded canvas replaces the released original and is what the passes below read and
      // write.
      this.renderer = padded;
      ObjectTable kernel = new ObjectTable();
      // The kernel half-width is clamped to 1..248, so a larger radius still pads by the full
      // radius but samples only 248 pixels each way.
      int size = Math.min(Math.max(1, radius), 248);
      kernel.radius = size;
      Cache cached;
      // Weight tables are shared per half-width in a process-wide cache guarded by
      // ObjectTable.LOCK.
      synchronized(ObjectTable.LOCK) {
         cached = (Cache)ObjectTable.CACHE.get(size, null);
      }

      if (cached != null) {
         kernel.weights = cached.weights;
         kernel.products = cached.products;
      } else {
         // A tap at distance d from the centre weighs (size - d) squared, and the two outermost
         // taps stay at 0; for size 3 the weights are 0, 1, 4, 9, 4, 1, 0. products[k][v] holds
         // weights[k] * v for each 8-bit value v, so the passes add table entries instead of
         // multiplying.
         int length = size * 2 + 1;
         kernel.weights = new int[length];
         int[] dimensions = new int[2];
         dimensions[1] = 256;
         dimensions[0] = length;
         kernel.products = (int[][])Array.newInstance(int.class, dimensions);

         for(int offset = 1; offset < size; ++offset) {
            int left = size - offset;
            int right = size + offset;
            int[] weights = kernel.weights;
            weights[left] = weights[right] = left * left;

            for(int value = 0; value < 256; ++value) {
               int[][] products = kernel.products;
               int product = products[right][value] = kernel.weights[left] * value;
               products[left][value] = product;
            }
         }

         kernel.weights[size] = size * size;

         for(int value = 0; value < 256; ++value) {
            kernel.products[size][value] = kernel.weights[size] * value;
         }

         int[] weights = kernel.weights;
         int[][] products = kernel.products;
         Cache entry = new Cache();
         entry.weights = weights;
         entry.products = products;
         // The table was built outside the lock, so two threads can compute the same one; only the
         // first to get here stores it.
         synchronized(ObjectTable.LOCK) {
            IntObjectMap cache = ObjectTable.CACHE;
            if (!cache.containsKey(size)) {
               cache.put(size, entry);
            }
         }
      }

      Canvas2 canvas = (Canvas2)this.renderer;
      int canvasWidth = canvas.bitmap.getWidth();
      int pixelCount = canvas.bitmap.getHeight() * canvasWidth;
      int[] blues = new int[pixelCount];
      int[] greens = new int[pixelCount];
      int[] reds = new int[pixelCount];
      int[] alphas = new int[pixelCount];
      // Splits every pixel of the padded canvas into four channel arrays in row-major order.
      int index = 0;

      for(int y = 0; y < canvas.bitmap.getHeight(); ++y) {
         for(int x = 0; x < canvas.bitmap.getWidth(); ++x) {
            Color2 color = new Color2(canvas.bitmap.getPixel(x, y));
            blues[index] = color.blue();
            greens[index] = color.green();
            reds[index] = color.red();
            alphas[index] = color.alpha();
            ++index;
         }
      }

      // horizontal pass
      int[] blurredBlues = new int[pixelCount];
      int[] blurredGreens = new int[pixelCount];
      int[] blurredReds = new int[pixelCount];
      int[] blurredAlphas = new int[pixelCount];
      int rowStart = 0;
      int position = 0;

      for(int y = 0; y < canvas.bitmap.getHeight(); ++y) {
         for(int x = 0; x < canvas.bitmap.getWidth(); ++x) {
            // Taps run from x - radius to x + radius within this row. Taps outside the row are
            // skipped and their weight is left out of weightSum, so edge pixels are normalised by
            // the weights actually used. The centre tap is always inside the row, so weightSum is
            // at least size squared and never zero.
            int sample = position - kernel.radius;
            int blue = 0;
            int weightSum = 0;
            int green = 0;
            int red = 0;
            int alpha = 0;

            for(int k = 0; k < kernel.weights.length; ++k) {
               if (sample >= rowStart && sample < canvas.bitmap.getWidth() + rowStart) {
                  int[] products = kernel.products[k];
                  blue += products[blues[sample]];
                  green += products[greens[sample]];
                  red += products[reds[sample]];
                  alpha += products[alphas[sample]];
                  weightSum += kernel.weights[k];
               }

               ++sample;
            }

            // Integer division truncates, so a sum of 1000 over a weight of 9 gives 111.
            blurredBlues[position] = blue / weightSum;
            blurredGreens[position] = green / weightSum;
            blurredReds[position] = red / weightSum;
            blurredAlphas[position] = alpha / weightSum;
            ++position;
         }

         rowStart += canvas.bitmap.getWidth();
      }

      // vertical pass, written back into the canvas
      PixelWriter writer = canvas.editPixels();

      for(int y = 0; y < canvas.bitmap.getHeight(); ++y) {
         int row = y - kernel.radius;
         // start can be negative for the first rows, but samples are only read while row is inside
         // the image, and row is reset to firstRow before the next column.
         int start = canvas.bitmap.getWidth() * row;
         int x = 0;

         while(x < canvas.bitmap.getWidth()) {
            int sample = start + x;
            int firstRow = row;
            int alpha = 0;
            int weightSum = 0;
            int red = 0;
            int green = 0;
            int blue = 0;

            for(int k = 0; k < kernel.weights.length; ++k) {
               if (row >= 0 && row < canvas.bitmap.getHeight()) {
                  int[] products = kernel.products[k];
                  blue += products[blurredBlues[sample]];
                  green += products[blurredGreens[sample]];
                  red += products[blurredReds[sample]];
                  alpha += products[blurredAlphas[sample]];
                  weightSum += kernel.weights[k];
               }

               sample += canvas.bitmap.getWidth();
               ++row;
            }

            // The vertical result is written as alpha, red, green and blue bytes at the pixel's
            // row-major index; commit below publishes the writes.
            writer.setPixel(canvas.bitmap.getWidth() * y + x, (byte)(alpha / weightSum), (byte)(red / weightSum), (byte)(green / weightSum), (byte)(blue / weightSum));
            ++x;
            row = firstRow;
         }
      }

      writer.commit();
      // Cropping takes the original width and height from offset (radius, radius), which removes
      // exactly the padding added above.
      if (crop) {
         IntRect bounds = new IntRect(radius, radius, width, height);
         Canvas2 cropped = ((Canvas2)this.renderer).crop(bounds);
         ((Canvas2)this.renderer).release();
         this.renderer = cropped;
      }

      // Whether cropped or not, the current canvas was created here, so it is marked as owned.
      this.dirty = true;
   }

   /**
    * Reads one text entry and draws it: origin, character count, the string's offset from
    * recordStart, options, a rectangle and the advances offset. The string and advances lie
    * elsewhere in the record, so the reader seeks to them and then back to entryEnd, which lets a
    * batch read the next entry header in sequence.
    */
   public void readTextRun(long recordStart, int graphicsMode, float scaleX, float scaleY, boolean ansi) {
      DataReader reader = (DataReader)this.input;
      long origin = reader.readPoint();
      int count = reader.readInt();
      int stringOffset = reader.readInt();
      int options = reader.readInt();
      boolean glyphIndices = (options & 16) != 0;
      // The caller's ansi flag forces single-byte text even without option bit 512.
      boolean narrow = (options & 512) != 0 || ansi;
      boolean rightToLeft = (options & 128) != 0;
      Rect2 rect = reader.readRect();
      if ((options & 2) != 0) {
         ((ShapeRenderer)this.renderer).fillOpaque(rect);
      }

      FloatList advances = null;
      Path clip;
      if ((options & 4) != 0) {
         clip = Path.fromRect(rect);
      } else {
         clip = null;
      }

      int advancesOffset = reader.readInt();
      // The position right after the fixed entry fields, returned to after drawing.
      long entryEnd = reader.stream.position();
      // An offset of 0 means there are no advances, and the renderer gets null.
      if (advancesOffset != 0) {
         reader.stream.seek(recordStart + (long)advancesOffset);
         advances = new FloatList();

         for(int i = 0; i < count; ++i) {
            // One x advance is read per character. A second int is read as a negated y advance
            // only when option bit 8192 is set; otherwise y is 0. The x read happens before the y
            // read because Java evaluates arguments left to right.
            advances.add(PackedPair.of(reader.readInt(), (options & 8192) != 0 ? -reader.readInt() : 0));
         }
      }

      reader.stream.seek(recordStart + (long)stringOffset);
      if (glyphIndices) {
         int[] glyphs = new int[count];

         for(int i = 0; i < count; ++i) {
            glyphs[i] = reader.readShort();
         }

         ((ShapeRenderer)this.renderer).drawGlyphs(origin, glyphs, advances, graphicsMode, scaleX, scaleY, clip);
         // Seeking back is needed on both exits so that the next entry in a batch starts at the
         // right place.
         reader.stream.seek(entryEnd);
         return;
      }

      String text = narrow ? reader.readAnsiString(count) : reader.readUnicodeString(count);
      if (advances != null) {
         // Advances are read one per 16-bit unit, so each supplementary code point has two of
         // them; the loop below folds those into one, keeping one advance per code point.
         String source;
         if (text != null) {
            source = text;
         } else {
            source = "";
         }

         // merge the two advances of each surrogate pair into one
         int index = 0;
         int offset = 0;
         int codePoint = 0;

         // Walks the text by code point; index counts code points and so tracks the advance list
         // as entries are removed. For 'a', a surrogate pair and 'b' with x advances 10, 6, 6, 8,
         // the pair's two entries become one of 12, giving 10, 12, 8.
         while(true) {
            boolean hasNext;
            if (offset >= source.length()) {
               hasNext = false;
            } else {
               codePoint = source.charAt(offset);
               int next = offset + 1;
               if (Util.isHighSurrogate((char)codePoint) && next < source.length() && Util.isLowSurrogate(source.charAt(next))) {
                  codePoint = Util.toCodePoint((char)codePoint, source.charAt(next));
                  offset += 2;
               } else {
                  offset = next;
               }

               hasNext = true;
            }

            if (!hasNext) {
               break;
            }

            if (offset == 0) {
               throw new IllegalStateException("Enumerator has not been started.");
            }

            // The two x values are summed into the first entry, and the second entry is removed.
            if (Util.isSupplementary(codePoint)) {
               long current = advances.get(index);
               int following = index + 1;
               long nextAdvance = advances.get(following);
               float currentX = Float.intBitsToFloat((int)current);
               float merged = Float.intBitsToFloat((int)nextAdvance) + currentX;
               advances.set(index, PointMath.replace(nextAdvance, PackedPair.y(current), merged));
               advances.removeAt(following);
            }

            ++index;
         }
      }

      ((ShapeRenderer)this.renderer).drawText(origin, text, rightToLeft, advances, graphicsMode, scaleX, scaleY, clip);
      reader.stream.seek(entryEnd);
   }

   /**
    * Reads a text record holding several entries. recordStart is the position minus the 8-byte
    * record header, and the shared rectangle, graphics mode, scales and entry count are read once
    * and passed to each entry.
    */
   public void readTextRunBatch(boolean ansi) {
      DataReader reader = (DataReader)this.input;
      long recordStart = reader.stream.position() - 8L;
      reader.readRect();
      int graphicsMode = reader.readInt();
      float scaleX = Float.intBitsToFloat(reader.readInt());
      float scaleY = Float.intBitsToFloat(reader.readInt());
      int count = reader.readInt();

      for(int i = 0; i < count; ++i) {
         this.readTextRun(recordStart, graphicsMode, scaleX, scaleY, ansi);
      }

   }

   /**
    * Single-entry variant with the same header minus the count. The three reads in the argument
    * list run left to right, giving the graphics mode, scaleX and scaleY in that order.
    */
   public void readTextRunSingle(boolean ansi) {
      DataReader reader = (DataReader)this.input;
      long recordStart = reader.stream.position() - 8L;
      reader.readRect();
      this.readTextRun(recordStart, reader.readInt(), Float.intBitsToFloat(reader.readInt()), Float.intBitsToFloat(reader.readInt()), ansi);
   }

   /**
    * Reads a bit-block record: bounds, destination rectangle, rop, source origin, transform, an
    * ignored color and two ints, then the header and bits sizes. With stretch the source size
    * follows; otherwise the source takes the destination size.
    */
   public void readDrawImageOp(boolean stretch) {
      DataReader reader = (DataReader)this.input;
      reader.readRect();
      int destX = reader.readInt();
      int destY = reader.readInt();
      int destWidth = reader.readInt();
      int destHeight = reader.readInt();
      int rop = reader.readInt();
      int sourceX = reader.readInt();
      int sourceY = reader.readInt();
      Metadata transform = reader.readMetadata();
      reader.readColor();
      reader.readInt();
      reader.readInt();
      int headerSize = reader.readInt();
      reader.readInt();
      int bitsSize = reader.readInt();
      int sourceWidth;
      int sourceHeight;
      if (stretch) {
         sourceWidth = reader.readInt();
         sourceHeight = reader.readInt();
      } else {
         sourceWidth = destWidth;
         sourceHeight = destHeight;
      }

      this.drawImage(new Rect2(sourceX, sourceY, sourceWidth, sourceHeight), new Rect2(destX, destY, destWidth, destHeight), rop, transform, headerSize, bitsSize);
   }

   /**
    * Chooses by raster operation code. The first group draws the bitmap when bits are present,
    * through drawBitmapRop if dirty is set, or otherwise through drawBitmap followed by the
    * skipped marker. Two codes fill the destination with the pattern and also mark skipped;
    * 15728673 fills without marking; 11141161 does nothing; 13369376 draws the bitmap when bits
    * exist. Codes not listed only set report.skipped.
    */
   public void drawImage(Rect2 source, Rect2 dest, int rop, Metadata transform, int headerSize, int bitsSize) {
      boolean hasBits;
      // A bits size of 0 or less means the record carries no bitmap, and the bitmap-drawing codes
      // then return without reading.
      if (bitsSize > 0) {
         hasBits = true;
      } else {
         hasBits = false;
      }

      DataReader reader = (DataReader)this.input;
      switch(rop) {
         case 4457256:
         case 6684742:
         case 8913094:
         case 15597702:
            if (hasBits) {
               if (this.dirty) {
                  ((ShapeRenderer)this.renderer).drawBitmapRop(source, dest, BitmapDecoder.readDib(reader, headerSize, bitsSize), rop);
                  return;
               }

               ((ShapeRenderer)this.renderer).drawBitmap(source, dest, transform, BitmapDecoder.readDib(reader, headerSize, bitsSize));
               break;
            }
            return;
         case 5898313:
         case 10485961:
            ((ShapeRenderer)this.renderer).fillPatternRect(dest);
            break;
         case 11141161:
            return;
         case 13369376:
            if (hasBits) {
               ((ShapeRenderer)this.renderer).drawBitmap(source, dest, transform, BitmapDecoder.readDib(reader, headerSize, bitsSize));
               return;
            }
            return;
         case 15728673:
            ((ShapeRenderer)this.renderer).fillPatternRect(dest);
            return;
         default:
            break;
      }

      // the raster operation is only partly supported
      Util.toHex(rop);
      ((ShapeRenderer)this.renderer).report.skipped = true;
   }

   /**
    * Copies the whole current bitmap into a fresh layer, runs the alpha filter with the given
    * value over it, and copies just the region into the same place in target; the layer is
    * released even on failure. Each band in applyDirectionalBlur therefore costs one full-image
    * copy and one filter pass.
    */
   public void compositeRegion(IntRect region, IntRect full, int value, Canvas2 target) {
      Canvas2 layer = new Canvas2(((Canvas2)this.renderer).bitmap.getWidth(), ((Canvas2)this.renderer).bitmap.getHeight());

      try {
         OutputSink.copy(((Canvas2)this.renderer).bitmap, full, layer.bitmap, full);
         FilterChain chain = new FilterChain();
         chain.add(Util.alphaFilter(value));
         layer.applyFilters(chain);
         OutputSink.copy(layer.bitmap, region, target.bitmap, region);
      } finally {
         layer.release();
      }

   }
}
