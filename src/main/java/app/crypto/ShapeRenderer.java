/*
 * Turns calls that draw lines, polygons, rectangles, arcs, points, text and images into scene
 * nodes on the shared RenderState2 in state, reading cursor, matrix, colors and fill rule from its
 * DrawContext. Shape calls funnel through flushPaths. While the context's PathRecorder is active,
 * their curves go to the recorder's path instead. Otherwise submitWithStyle picks a pen through
 * resolveBrush and a fill from the paint source, and submit wraps the path in a Segment. Text
 * flows from drawString or drawGlyphIds through drawText into buildGlyphs. Raster images are
 * blended with page pixels taken from a RenderJob that renderBitmap builds lazily.
 */
package app.crypto;

import java.util.ArrayList;

import app.layout.GlyphMetric;
import app.layout.GlyphSet;
import app.layout.PathRecorder;
import app.layout.TextLayout;
import app.layout.TextSpec;
import app.layout.ValueHolder;

public final class ShapeRenderer extends BaseRenderer {
   public ShapeRenderer(FontSource source, boolean flag, ValueHolder status) {
      super(source, flag, status);
   }

   /**
    * Returns a new rectangle over the same area, with negative width or height flipped by moving
    * the origin; e.g. x 10 with width -4 gives x 6 with width 4.
    */
   public static FontUtil normalize(FontUtil rect) {
      float x = rect.x;
      float width = rect.width;
      if (width < 0.0F) {
         x += width;
         width = -width;
      }

      float y = rect.y;
      float height = rect.height;
      if (height < 0.0F) {
         y += height;
         height = -height;
      }

      return new FontUtil(x, y, width, height);
   }

   /**
    * The pen comes from resolveBrush only when stroke is set, and the fill from the paint source
    * only when fill is set. With solidFill, a resolved fill is swapped for a ColorSource of the
    * context fill color, while a null fill stays null.
    */
   public final void submitWithStyle(Path path, boolean stroke, boolean fill, boolean solidFill) {
      DrawContext context = this.state.context;
      Fill fillSource = null;
      Paint pen = stroke ? this.resolveBrush() : null;
      if (fill) {
         fillSource = context.paintSource.resolve(context);
      }

      this.submit(path, pen, solidFill && fillSource != null ? new ColorSource(context.fillColor()) : fillSource);
   }

   /**
    * Nests the image in two layers. The inner layer holds a FillNode sized from the info that
    * ImageDecoder.readInfo reads from data, plus matrix.snapshot(). The outer layer clips to
    * target and maps target onto bounds.
    */
   public final void addBitmapNode(FontUtil target, FontUtil bounds, Matrix matrix, byte[] data) {
      ImageInfo info = ImageDecoder.readInfo(data);
      DrawNode image = new FillNode(BitConverter.pack(info.width, info.height), Bits.toPoint(info.pixelSize()), data, null);
      ObjectEntry inner = new ObjectEntry();
      image.layer = inner;
      ListUtil.append(inner.children, image);
      inner.matrix = matrix.snapshot();
      ObjectEntry outer = new ObjectEntry();
      inner.parent = outer;
      ListUtil.append(outer.children, inner);
      outer.clip = Path.ofRect(target);
      outer.matrix = Matrix.rectToRect(target, bounds);
      // Only the outer layer is added to the state; the inner layer and the image reach it as
      // children.
      this.state.add(outer);
   }

   @Override
   public final void fillPolygon(long[] points) {
      // An empty point array draws nothing; otherwise the polygon is flushed with fill requested.
      if (points.length != 0) {
         this.flushPaths(FloatConverter.polygon(points, true), true);
      }
   }

   @Override
   public final void strokePolygon(long[] points) {
      // Same flow as fillPolygon, but both the converter flag and fill are false.
      if (points.length != 0) {
         this.flushPaths(FloatConverter.polygon(points, false), false);
      }
   }

   @Override
   public final void fillRect(FontUtil rect, long first, long second) {
      if (!rect.isEmpty()) {
         this.flushPaths(FloatConverter.rect(rect, first, second), true);
      }
   }

   @Override
   public final void strokeRect(FontUtil rect, long first, long second) {
      if (!rect.isEmpty()) {
         this.flushPaths(FloatConverter.roundRect(rect, first, second), true);
      }
   }

   @Override
   public final void fillEllipse(long center, FontUtil rect) {
      if (!rect.isEmpty()) {
         this.flushPaths(FloatConverter.ellipse(center, rect), true);
      }
   }

   @Override
   public final void drawArc(FontUtil bounds, long start, long end) {
      if (!bounds.isEmpty()) {
         DrawContext context = this.state.context;
         // Arc type is 2 when hinting is off; with hinting on, it is 0 when hintMode is 2 and 1
         // for any other mode. The arc points fill one Curve in a new Path, which is flushed
         // without fill.
         int arcType = 2;
         if (context.hinting) {
            if (context.hintMode != 2) {
               arcType = 1;
            } else {
               arcType = 0;
            }
         }

         Path path = new Path(0);
         Curve curve = new Curve(0);
         ListUtil.append(path.segments, curve);
         curve.append(Compression.arcPoints(bounds, start, end, arcType));
         this.flushPaths(path, false);
      }
   }

   @Override
   public final void fillPolyPaths(long[][] polygons) {
      if (polygons.length != 0) {
         this.flushPaths(FloatConverter.polyPolygon(polygons, true), true);
      }
   }

   @Override
   public final void drawString(long position, String text, boolean flag, FloatList spacing, int mode, float scaleX, float scaleY, Path clip) {
      // A non-null spacing list counts as explicit spacing, which turns off the aspect-ratio
      // stretch in drawText.
      this.drawText(position, TextLayout.fromString(text, flag, spacing, this.state), mode, scaleX, scaleY, clip, spacing != null);
   }

   @Override
   public final void drawPoint(long point, Color2 color) {
      // The point is mapped to device space and given a 0.02-unit square around it, from 0.01
      // below to 0.01 above each coordinate. The square goes straight to each listener, not
      // through state.add or the recorder.
      long mapped = this.state.context.surface.matrix().mapPoint(point);
      Segment dot = Segment.ofRect(new FontUtil(Float.intBitsToFloat((int)mapped) - 0.01F, BitConverter.high(mapped) - 0.01F, 0.02F, 0.02F));
      dot.fill = new ColorSource(color);
      ArrayList listeners = this.state.listeners;
      int count = listeners.size();

      for(int index = 0; index < count; ++index) {
         ((Listener)listeners.get(index)).onNode(dot);
      }
   }

   @Override
   public final void drawGlyphIds(long position, int[] glyphIds, FloatList spacing, int mode, float scaleX, float scaleY, Path clip) {
      this.drawText(position, TextLayout.fromGlyphs(glyphIds, spacing, this.state), mode, scaleX, scaleY, clip, spacing != null);
   }

   @Override
   public final void drawPathSet(PathSet set, Paint pen, Fill fill) {
      // Each curve becomes a Curve in one Path, which is submitted with the given pen and fill
      // without consulting the recorder.
      Path path = new Path(0);

      for(int index = 0; index < set.curves.size; ++index) {
         ListUtil.append(path.segments, Curve.from(set.curves.get(index)));
      }

      this.submit(path, pen, fill);
   }

   @Override
   public final void drawBitmap(FontUtil target, FontUtil bounds, byte[] data) {
      this.addBitmapNode(target, bounds, new Matrix(), data);
   }

   @Override
   public final void drawImage(FontUtil source, FontUtil target, byte[] data, int rasterOp) {
      try {
         // An axis is flipped when source and target extents on it have opposite signs; both
         // rectangles are then normalized.
         boolean flipX = Layout.isNegative(source.width) != Layout.isNegative(target.width);
         boolean flipY = Layout.isNegative(source.height) != Layout.isNegative(target.height);
         FontUtil sourceRect = normalize(source);
         FontUtil targetRect = normalize(target);
         long size = targetRect.getSize();
         // pixels packs the rounded target width in its low 32 bits and the height in its high 32
         // bits.
         long pixels = Bits.packPoint(Math.round(Float.intBitsToFloat((int)size)), Math.round(Span.high(size)));

         // Halve each dimension above 50 until the bitmap fits into 2500 x 2500
         while(true) {
            int width = (int)pixels;
            int height = (int)(pixels >>> 32);
            // Any side over 2500 is also over 50, so it shrinks on every pass and the loop ends;
            // e.g. 6000 x 100 becomes 3000 x 50, then 1500 x 50.
            if (width <= 2500 && height <= 2500) {
               break;
            }

            if (width > 50) {
               width /= 2;
            }

            if (height > 50) {
               height /= 2;
            }

            pixels = Bits.packPoint(width, height);
         }

         int width = (int)pixels;
         int height = (int)(pixels >>> 32);
         Canvas2 decoded = null;
         // Only these five rasterOp values decode the image. Any other value, or a RenderException
         // during decoding, leaves decoded null, and the method then returns without adding a
         // node.
         switch(rasterOp) {
         case 4457256:
         case 6684742:
         case 8913094:
         case 12255782:
         case 15597702:
            try {
               // The image is drawn, flipped as needed, onto a blank canvas of the reduced size;
               // the source canvas is closed either way.
               Canvas2 original = new Canvas2(data, null);

               try {
                  decoded = new Canvas2(72.0F, 72.0F, width, height);
                  original.drawTo(sourceRect, decoded, new FontUtil(0L, Bits.toPoint(pixels)), flipX, flipY);
               } finally {
                  original.close();
               }
            } catch (RenderException e) {
               if (decoded != null) {
                  decoded.close();
               }
               decoded = null;
            }
            break;
         default:
            break;
         }

         if (decoded == null) {
            return;
         }

         try {
            // result holds the page as drawn so far under the target area, at the same pixel size,
            // so that blend can combine it with the image by rasterOp.
            Canvas2 result = this.renderBitmap(pixels, targetRect);

            try {
               Compression.blend(decoded, result, rasterOp);
               BufferStream stream = new BufferStream(0);

               byte[] encoded;
               try {
                  result.encode(6, stream);
                  encoded = stream.toByteArray();
               } finally {
                  stream.close();
               }

               // The blended bitmap is encoded and placed over the normalized target; the finally
               // blocks close stream, result and decoded in that order.
               FillNode node = new FillNode(targetRect.getOrigin(), targetRect.getSize(), encoded, null);
               this.state.add(node);
            } finally {
               result.close();
            }
         } finally {
            decoded.close();
         }
      } catch (Throwable thrown) {
         // Any throwable, checked or not, propagates unchanged.
         throw rethrow(thrown);
      }
   }

   @Override
   public final void lineTo(long point) {
      // While recording, the cursor and the new point are mapped through the owner's surface
      // matrix and added as a polyline to the recorder's curve. Otherwise a single line from the
      // cursor is submitted with a pen only.
      DrawContext context = this.state.context;
      PathRecorder recorder = context.recorder;
      if (recorder.active) {
         long[] points = new long[]{context.cursor, point};
         long[] mapped = new long[2];
         // mapPoints is given this copy, whose entries are then read as the mapped coordinates.
         System.arraycopy(points, 0, mapped, 0, 2);
         ((DrawContext)recorder.owner).surface.matrix().mapPoints(mapped, 2);
         recorder.setCursor(mapped[0]);
         ((Curve)recorder.curve).addPolyline(mapped, false);
      } else {
         long cursor = context.cursor;
         Path path = new Path(0);
         ListUtil.append(path.segments, Curve.line(cursor, point));
         this.submitWithStyle(path, true, false, false);
      }
   }

   @Override
   public final void fillArea(FontUtil rect) {
      // The rectangle is sanitized first, an empty result draws nothing, and the shape itself
      // comes from FloatConverter.oval.
      FontUtil area = Compression.sanitize(rect);
      if (!area.isEmpty()) {
         this.flushPaths(FloatConverter.oval(area), true);
      }
   }

   @Override
   public final void fillClipRect(FontUtil rect) {
      // Fill only, with no pen; solidFill replaces a resolved fill with the context fill color.
      this.submitWithStyle(Path.ofRect(rect), false, true, true);
   }

   @Override
   public final void strokeClipRect(FontUtil rect) {
      // Fill only; the fill resolved from the paint source is kept as it is.
      this.submitWithStyle(Path.ofRect(rect), false, true, false);
   }

   @Override
   public final void clipRect(FontUtil rect) {
      // Goes through flushPaths with fill requested, so while recording the rectangle lands in the
      // recorder path.
      this.flushPaths(Path.ofRect(rect), true);
   }

   /**
    * Picks the pen from context.kind. Kinds 1 and 16 build new paints in fixed colors with the
    * stroke width, 11 yields no pen, and 13 returns the backend paint. Kind 7 and every unlisted
    * kind set status.set. Kind 7 returns backend().copy(), or a FALLBACK paint when there is no
    * backend, tagged with kind 7; unlisted kinds return the backend paint.
    */
   public final Paint resolveBrush() {
      DrawContext context = this.state.context;
      int kind = context.kind;
      ValueHolder status = this.status;
      switch(kind) {
      case 1:
         return new Paint(Color2.PRIMARY, context.stroke.width);
      case 7:
         Paint paint;
         if (context.backend() != null) {
            paint = this.state.context.backend().copy();
         } else {
            paint = new Paint(Color2.FALLBACK);
         }

         paint.kind = 7;
         Util.modeName(this.state.context.kind);
         status.set = true;
         return paint;
      case 11:
         return null;
      case 13:
         return context.backend();
      case 16:
         return new Paint(Color2.SECONDARY, context.stroke.width);
      default:
         Util.modeName(kind);
         status.set = true;
         return this.state.context.backend();
      }
   }

   /**
    * The cursor is put in front of the points so the line starts there; e.g. 3 points give 4
    * entries. While recording, they are mapped and added to the recorder's curve; otherwise an
    * open Curve is flushed without fill.
    */
   public final void appendPoints(long[] points) {
      if (points.length != 0) {
         int count = points.length + 1;
         long[] withCursor = new long[count];
         withCursor[0] = this.state.context.cursor;
         System.arraycopy(points, 0, withCursor, 1, points.length);
         PathRecorder recorder = this.state.context.recorder;
         if (recorder.active) {
            long[] mapped = new long[count];
            System.arraycopy(withCursor, 0, mapped, 0, count);
            ((DrawContext)recorder.owner).surface.matrix().mapPoints(mapped, count);
            recorder.setCursor(mapped[0]);
            Curve curve = (Curve)recorder.curve;
            curve.addPoints(new FloatList(mapped, false));
         } else if (count != 0) {
            Path path = new Path(0);
            FloatList list = new FloatList(withCursor, true);
            Curve curve = new Curve(0);
            curve.closed = false;
            curve.addPoints(list);
            ListUtil.append(path.segments, curve);
            this.flushPaths(path, false);
         }
      }
   }

   /**
    * Builds the page RenderJob once and keeps it in state.renderJob for later calls. Each call
    * renders a fresh layer over the job's root and flushes the target. It then maps bounds into
    * canvas pixels and copies that region into a new Canvas2 of the size in pixels, which the
    * caller must close.
    */
   public final Canvas2 renderBitmap(long pixels, FontUtil bounds) {
      RenderState2 renderState = this.state;
      if (renderState.renderJob == null) {
         FontUtil page = FontUtil.fromSize(renderState.page.size);
         DrawContext context = renderState.context;
         Typeface typeface = context.typeface;
         FontProvider provider = (FontProvider)renderState.fonts.source;
         RenderJob job = new RenderJob();
         Surface surface = (Surface)(job.surface = context.surface);
         job.target = new RenderTarget(page, typeface, surface);
         // The canvas starts at one pixel per page unit, rounded up; e.g. 6000 x 4000 is 24000000
         // pixels, so it becomes 3000 x 2000.
         int width = Compression.ceilToInt(page.width);
         int height = Compression.ceilToInt(page.height);

         // Halve the page bitmap until it holds at most 20971520 pixels
         while(true) {
            Object lock = ImageDecoder.LOCK;
            if (width * height <= 20971520) {
               break;
            }

            width /= 2;
            height /= 2;
         }

         long size = Bits.packPoint(width, height);
         job.canvas = new Canvas2(72.0F, 72.0F, (int)size, (int)(size >>> 32));
         job.renderer = new Renderer(job.canvas);
         long extent = Bits.toPoint(size);
         // job.matrix maps page coordinates onto the whole canvas, so layers carrying it draw the
         // page into the reduced bitmap.
         job.matrix = Matrix.rectToRect(page, new FontUtil(0L, extent));
         Request2 request = new Request2(provider);
         request.mode = 2;
         job.pipeline = new Pipeline(null, request);
         renderState.renderJob = job;
         ObjectEntry root = renderState.document.rootLayer;
         ObjectEntry layer = new ObjectEntry();
         layer.matrix = job.matrix;
         layer.attachTo(root);
         // The existing document root is drawn once. The job then joins the listener list that
         // drawPoint and drawText notify.
         job.pipeline.render(layer, job.renderer);
         ListUtil.append(renderState.listeners, renderState.renderJob);
      }

      RenderJob job = this.state.renderJob;
      RenderTarget target = job.target;
      ObjectEntry root = target.root;
      ObjectEntry layer = new ObjectEntry();
      layer.matrix = job.matrix;
      layer.attachTo(root);
      job.pipeline.render(layer, job.renderer);
      target.flush();
      // bounds goes first through the surface matrix into device space, then through job.matrix
      // into canvas pixels.
      FontUtil mapped = job.surface.matrix().mapRect(bounds);
      FontUtil pageRect = job.matrix.mapRect(mapped);
      Canvas2 result = new Canvas2(72.0F, 72.0F, (int)pixels, (int)(pixels >>> 32));
      Canvas2 canvas = job.canvas;
      int width = result.bitmap.getWidth();
      int height = result.bitmap.getHeight();
      canvas.drawTo(pageRect, result, new FontUtil(0.0F, 0.0F, width, height), false, false);
      return result;
   }

   /**
    * While recording, each curve is passed to recorder.prepare, transformed by the owner's surface
    * matrix and appended to the recorder path. Otherwise the path gets a pen and, if fill is set,
    * a fill.
    */
   public final void flushPaths(Path path, boolean fill) {
      PathRecorder recorder = this.state.context.recorder;
      if (recorder.active) {
         for(int index = 0; index < path.segments.size(); ++index) {
            Curve curve = (Curve)path.segments.get(index);
            recorder.prepare();
            curve.transform(((DrawContext)recorder.owner).surface.matrix());
            ListUtil.append(((Path)recorder.path).segments, curve);
         }
      } else {
         this.submitWithStyle(path, true, fill, false);
      }
   }

   /**
    * Returns an empty list when nothing is left after removing IGNORED_CHARS. Positions pack x as
    * float bits in the low half and y in the high half, and each run's offset shifts y for that
    * run and all later ones.
    */
   public final ArrayList buildGlyphs(TextSpec spec, int mode, float scaleX, float scaleY) {
      String text = (String)spec.text;
      if (!Util.hasContent(Util.strip(Util.IGNORED_CHARS, text))) {
         return new ArrayList<>();
      }

      boolean simple = this.state.context.glyphTransform(mode, scaleX, scaleY, true).isIdentity();
      ArrayList runs = (ArrayList)spec.runs;
      boolean textOnly = spec.textOnly;
      long origin = 0L;
      // When the glyph transform is the identity and the spec is mergeable and text-only, each run
      // becomes one TextRun2 at the running origin. E.g. widths 10 and 5 with offsets 0 and 2
      // place the runs at (0,0) and (10,2), ending at (15,2). Glyph sets are null here.
      if (simple && spec.mergeable && textOnly) {
         DrawContext context = this.state.context;
         ArrayList list = new ArrayList<>();
         int count = runs.size();

         for(int index = 0; index < count; ++index) {
            GlyphRun run = (GlyphRun)runs.get(index);
            long position = BitConverter.pack(Float.intBitsToFloat((int)origin), BitConverter.high(origin) + run.offset);
            float width = run.width();
            Color2 ink = context.ink;
            Color2 background = Color2.BACKGROUND;
            GlyphSet[] sets = run.sets;
            String runText = GlyphSet.text(sets);
            long extent = Span.pack(width, run.style.scale());
            GlyphSet[] glyphs = textOnly ? null : sets;
            DocumentStyle2 style = run.style;
            ListUtil.append(list, new TextRun2(style, ink, background, position, runText, extent, 0.0F, false, glyphs, false));
            origin = BitConverter.pack(Float.intBitsToFloat((int)position) + width, BitConverter.high(position));
         }

         return list;
      }

      // Otherwise each glyph set becomes its own TextRun2 at position 0. Its matrix comes from
      // glyphTransform, chosen by whether its first code is vertical, and is translated to the
      // running origin; the origin then moves on by the set's advance.
      ArrayList list = new ArrayList<>();
      DrawContext context = this.state.context;
      int count = runs.size();

      for(int index = 0; index < count; ++index) {
         GlyphRun run = (GlyphRun)runs.get(index);
         origin = BitConverter.pack(Float.intBitsToFloat((int)origin), BitConverter.high(origin) + run.offset);

         for(GlyphSet set : run.sets) {
            DocumentStyle2 style = run.style;
            float advance = set.advance(style.font.unitsPerEm, style.size);
            GlyphSet[] single = new GlyphSet[]{set};
            Color2 ink = context.ink;
            Color2 background = Color2.BACKGROUND;
            String setText = GlyphSet.text(single);
            long extent = Span.pack(advance, style.scale());
            GlyphSet[] glyphs = textOnly ? null : new GlyphSet[]{set};
            DocumentStyle2 runStyle = run.style;
            TextRun2 textRun = new TextRun2(runStyle, ink, background, 0L, setText, extent, 0.0F, false, glyphs, false);
            Matrix matrix = textRun.matrix = context.glyphTransform(mode, scaleX, scaleY, Util.isVertical((char)set.codes[0]));
            int x = (int)origin;
            matrix.translate(Float.intBitsToFloat(x), BitConverter.high(origin), 1);
            ListUtil.append(list, textRun);
            origin = BitConverter.pack(Float.intBitsToFloat(x) + advance, BitConverter.high(origin));
         }
      }

      return list;
   }

   /**
    * Zero scales count as 1. When there is no explicit spacing, keepAspect is off, stretchMode is
    * 0 and |scaleY / scaleX| falls outside approxEquals(ratio, 1, 0.05), the layout is rebuilt.
    * Glyph advances and the layout's advance and extent widths are multiplied by ratio, and
    * heights are kept; e.g. scaleX 1 with scaleY 2 doubles every advance.
    */
   public final void drawText(long position, TextLayout layout, int mode, float scaleX, float scaleY, Path clip, boolean hasSpacing) {
      TextLayout scaled = layout;
      if (Compression.isZero(scaleX)) {
         scaleX = 1.0F;
      }

      if (Compression.isZero(scaleY)) {
         scaleY = 1.0F;
      }

      if (!hasSpacing) {
         DocumentStyle options = this.state.context.options;
         if (!options.keepAspect && options.stretchMode == 0) {
            float ratio = Math.abs(scaleY / scaleX);
            // Stretch the glyph advances when the text is not drawn at a 1:1 aspect ratio
            if (!Compression.approxEquals(ratio, 1.0F, 0.05F)) {
               int size = ((ArrayList)((TextSpec)layout.spec).runs).size();
               ArrayList runs = new ArrayList<>(size);
               ArrayList sourceRuns = (ArrayList)((TextSpec)layout.spec).runs;
               int count = sourceRuns.size();

               for(int index = 0; index < count; ++index) {
                  GlyphRun run = (GlyphRun)sourceRuns.get(index);
                  GlyphSet[] sets = new GlyphSet[run.sets.length];
                  DocumentStyle2 style = run.style;

                  for(int setIndex = 0; setIndex < run.sets.length; ++setIndex) {
                     GlyphSet set = run.sets[setIndex];
                     GlyphMetric[] metrics = new GlyphMetric[set.metrics.length];

                     for(int metricIndex = 0; metricIndex < set.metrics.length; ++metricIndex) {
                        GlyphMetric metric = set.metrics[metricIndex];
                        float width = metric.advance(style.font.unitsPerEm, style.size) * ratio;
                        // The stretched width is also stored in font units, narrowed to short.
                        short units = (short)style.toUnits(width);
                        int glyphId = metric.glyphId;
                        GlyphEntry entry = new GlyphEntry(glyphId, units);
                        entry.width = width;
                        metrics[metricIndex] = entry;
                     }

                     int[] codes = set.codes;
                     sets[setIndex] = new GlyphSet(codes, metrics);
                  }

                  float offset = run.offset;
                  ListUtil.append(runs, new GlyphRun(style, sets, offset));
               }

               TextSpec spec = (TextSpec)layout.spec;
               String text = (String)spec.text;
               boolean direct = spec.direct;
               boolean textOnly = spec.textOnly;
               DocumentStyle2 specStyle = (DocumentStyle2)spec.style;
               TextSpec scaledSpec = new TextSpec(text, specStyle, direct, textOnly, false, runs);
               scaled = new TextLayout();
               scaled.spec = scaledSpec;
               scaled.advance = Span.pack(Float.intBitsToFloat((int)layout.advance) * ratio, Span.high(layout.advance));
               scaled.extent = Span.pack(Float.intBitsToFloat((int)layout.extent) * ratio, Span.high(layout.extent));
            }
         }
      }

      DrawContext context = this.state.context;
      // With bit 1 of flags set, the text starts at the cursor instead of position, and the cursor
      // moves on by the advance.
      if ((context.flags & 1) != 0) {
         position = context.cursor;
         context.cursor = Compression.advance(position, scaled.advance);
      }

      Matrix matrix = context.transform(mode, position, scaleX, scaleY, scaled.extent);
      PathRecorder recorder = context.recorder;
      // While recording, the text is laid out once. Each run takes the outline of the glyph for
      // its first code point, copies it and transforms it by the text matrix, concatenated with
      // the run matrix when there is one. Its curves then go to the recorder path; a run whose
      // glyph has no outline adds nothing.
      if (recorder.active) {
         DocumentStyle2 style = context.data();
         String text = (String)((TextSpec)scaled.spec).text;
         OutlineMode outline = OutlineMode.DEFAULT;
         FontData font = style.font;
         if (font.symbolic || "DFKai-SB".equals(font.name)) {
            int marker = LegacyFonts.marker;
         }

         FontVariant variant = style.font.variant(false, false, false);
         variant.setText(text);
         LayoutResult result = Layout.layoutGlyphs(style, variant, false, false, outline);
         ArrayList textRuns = this.buildGlyphs((TextSpec)scaled.spec, mode, scaleX, scaleY);
         int count = textRuns.size();

         for(int index = 0; index < count; ++index) {
            TextRun2 textRun = (TextRun2)textRuns.get(index);
            int codePoint = Util.codePointAt(0, textRun.text);
            Segment glyphOutline = (Segment)result.get(style.font.glyphs.lookup(codePoint).glyphId);
            Segment copy;
            if (glyphOutline == null) {
               copy = null;
            } else {
               copy = glyphOutline.copy();
            }

            if (copy != null) {
               Matrix glyphMatrix = matrix.copy();
               Matrix runMatrix = textRun.matrix;
               if (runMatrix != null) {
                  glyphMatrix.concat(runMatrix);
               }

               copy.transform(glyphMatrix);

               for(int curveIndex = 0; curveIndex < copy.path.segments.size(); ++curveIndex) {
                  Curve curve = (Curve)copy.path.segments.get(curveIndex);
                  recorder.prepare();
                  ListUtil.append(((Path)recorder.path).segments, curve);
               }
            }
         }
      } else {
         if (clip != null) {
            // The clip is mapped by the surface matrix and kept on the outer layer, while the
            // inner layer carries the text matrix.
            clip.transform(context.surface.matrix());
         }

         ObjectEntry clipLayer = new ObjectEntry();
         clipLayer.clip = clip;
         ObjectEntry textLayer = new ObjectEntry();
         textLayer.matrix = matrix;
         textLayer.parent = clipLayer;
         ListUtil.append(clipLayer.children, textLayer);
         long extent = scaled.extent;
         // A background box is added only when the fill color is not fully transparent; it covers
         // the extent from x 0 and y minus the font ascent.
         if (this.state.context.fillColor().alpha() != 0) {
            long origin = BitConverter.pack(Float.intBitsToFloat(0), BitConverter.high(0L) - this.state.context.data().ascent());
            Segment background = Segment.ofRect(new FontUtil(origin, extent));
            Color2 color = this.state.context.fillColor();
            background.fill = new ColorSource(color);
            background.layer = textLayer;
            ListUtil.append(textLayer.children, background);
         }

         textLayer.addChildren(this.buildGlyphs((TextSpec)scaled.spec, mode, scaleX, scaleY));
         long advance = scaled.advance;
         float size = this.state.context.data().size;
         // Underline and strikeout span the advance in the ink color, with a stroke width of 5% of
         // the size. The underline sits at y 0 and the strikeout at -0.28 times the size; e.g.
         // size 20 gives width 1 and y -5.6.
         if (this.state.context.options.underline) {
            Segment line = Segment.line(0L, BitConverter.pack(Float.intBitsToFloat((int)advance), 0.0F));
            Color2 ink = this.state.context.ink;
            line.shader = new Paint(ink, size * 0.05F);
            line.layer = textLayer;
            ListUtil.append(textLayer.children, line);
         }

         if (this.state.context.options.strikeout) {
            float offset = -0.28F * size;
            Segment line = Segment.line(BitConverter.pack(0.0F, offset), BitConverter.pack(Float.intBitsToFloat((int)advance), offset));
            Color2 ink = this.state.context.ink;
            line.shader = new Paint(ink, size * 0.05F);
            line.layer = textLayer;
            ListUtil.append(textLayer.children, line);
         }

         // The clip layer goes straight to each listener rather than through state.add.
         ArrayList listeners = this.state.listeners;
         int count = listeners.size();

         for(int index = 0; index < count; ++index) {
            ((Listener)listeners.get(index)).onNode(clipLayer);
         }
      }
   }

   /**
    * Needs a pending path on the recorder. It is transformed by a snapshot of the surface matrix,
    * given the context fill rule and added as a Segment. pending is then cleared so the path is
    * not added again.
    */
   public final void flushCurrent(Paint pen, Fill fill) {
      DrawContext context = this.state.context;
      ((Path)context.recorder.pending).transform(context.surface.matrix().snapshot());
      DrawContext current = this.state.context;
      Path pending = (Path)current.recorder.pending;
      Segment segment = new Segment(pending, null);
      pending.fillType = Layout.toFillType(current.fillRule);
      segment.shader = pen;
      segment.fill = fill;
      this.state.add(segment);
      this.state.context.recorder.pending = null;
   }

   /**
    * Does nothing when pen and fill are both null; otherwise it overwrites the path's fillType
    * from the context fill rule.
    */
   public final void submit(Path path, Paint pen, Fill fill) {
      if (pen != null || fill != null) {
         Segment segment = new Segment(path, null);
         path.fillType = Layout.toFillType(this.state.context.fillRule);
         segment.shader = pen;
         segment.fill = fill;
         this.state.add(segment);
      }
   }

   /**
    * Type erasure makes the cast unchecked, so the original throwable is thrown as it is, even an
    * undeclared checked one. The return type only lets callers write throw rethrow(e).
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
