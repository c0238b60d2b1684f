/*
 * Converts text runs into drawable shapes with fill, outline, glow, shadow and line effects.
 * layoutRun is the main path: it evaluates the fill transform and the root node's outline against
 * the run's bounds, then returns the run unchanged, returns a recolored copy, or stacks the effect
 * shapes, glyph outlines and the run in a ShapeGroup. buildShape does similar work for an existing
 * Decoration path and hands the result to EffectRenderer. evaluateWithBounds briefly swaps the
 * shared renderState's shape and bounds. tables() and renderCache() create their caches lazily.
 * The static helpers copy effect parameters, flipping alpha and optionally rescaling dimensions.
 */
package app.layout;

import app.crypto.BitConverter;
import app.crypto.Bits;
import app.crypto.Color2;
import app.crypto.ColorEvaluation;
import app.crypto.ColorMap;
import app.crypto.Compression;
import app.crypto.Decoration;
import app.crypto.DocumentStyle;
import app.crypto.ElementContainer;
import app.crypto.Evaluation;
import app.crypto.FontBase;
import app.crypto.FontDefaults;
import app.crypto.FontUtil;
import app.crypto.GlyphMap;
import app.crypto.Layout;
import app.crypto.Metadata;
import app.crypto.ObjectEntry;
import app.crypto.OffsetSource;
import app.crypto.Paint;
import app.crypto.PathData;
import app.crypto.RenderCache;
import app.crypto.RenderHints;
import app.crypto.Segment;
import app.crypto.Shape;
import app.crypto.ShapeGroup;
import app.crypto.Span;
import app.crypto.Stroker;
import app.crypto.TextRun;
import app.crypto.XmlSupport;
import app.session.OpenIdClient;
import app.styling.StyleCursor;

public final class TextLayout2 {
   public OpenIdClient context;
   /**
    * Set by computeBounds as a fraction of the line height; width is the left overhang and height
    * is the overhang past the end.
    */
   public double width;
   /**
    * When true, layoutRun and buildShape return their input untouched.
    */
   public boolean passthrough;
   public DocumentStyle document;
   /**
    * Source of the outline that measureNode turns into a Paint.
    */
   public TextNode rootNode;
   /**
    * Fill transform evaluated against run or shape bounds in layoutRun and buildShape.
    */
   public Transform transform;
   public FillStyle styleRef;
   public Attributes attributes;
   /**
    * Shared evaluation state; evaluateWithBounds sets its shape and bounds only for the length of
    * one evaluate call.
    */
   public RenderState renderState;
   public RenderCache defaultStyle;
   public double height;

   /**
    * Create a flipped copy of a style's alpha values (1.0 - alpha).
    */
   public static Style flipAlpha(Style style) {
      if (style == null) {
         return Style.EMPTY;
      } else {
         Style result = style.copy();

         // Only AlphaEntry entries change, each to one minus its value, so 0.25 becomes 0.75. A
         // null style yields Style.EMPTY rather than null.
         for (Object entry : result.entries()) {
            ResourceRef ref = entry instanceof AlphaEntry ? (AlphaEntry)entry : null;
            if (ref != null) {
               ref.alpha = 1.0 - ref.alpha;
            }
         }

         return result;
      }
   }

   public static Transform adjustTransform(Transform source) {
      if (source == null) {
         return null;
      } else {
         Transform result = source.duplicate();
         // Only a kind-5 transform holds a StyleHolder. Its alpha-flipped value is stored on the
         // duplicate.
         if (result.kind() == 5) {
            StyleHolder holder = (StyleHolder)result;
            holder.value = flipAlpha(holder.ensureValue());
         }

         return result;
      }
   }

   public static TextNode copyNode(TextNode source, boolean swapDims) {
      if (source == null) {
         return null;
      } else {
         TextNode result = source.copy();
         // Width is divided by 12700 when swapDims is set, so 25400 becomes 2.0. The copy's
         // transform is always passed through adjustTransform.
         if (swapDims) {
            result.setWidth(result.getWidth() / 12700.0);
         }

         result.setTitle(adjustTransform(result.getTransform()));
         return result;
      }
   }

   public static GlowEffect scaleBorder(GlowEffect effect, DocumentStyle doc, boolean swapDims) {
      // Null or empty effects give null. Without swapDims the result is a plain copy.
      if (effect != null && !effect.isEmpty()) {
         GlowEffect result = (GlowEffect)effect.copy();
         if (!swapDims) {
            return result;
         } else {
            result.scaled = true;
            // For example, radius 127000 at doc.scale 20 gives 127000 / 12700 * 0.06 * 20 = 12.0.
            // The offset grows by descent over line height.
            result.radius = result.radius / 12700.0 * 0.06 * doc.scale;
            result.distance /= 12700.0;
            result.offset += doc.descent() / doc.lineHeight();
            return result;
         }
      } else {
         return null;
      }
   }

   public static OutlineParams scaleFill(OutlineParams props, DocumentStyle doc, boolean swapDims) {
      // A zero width yields null.
      if (props != null && !Compression.isZero(props.width)) {
         OutlineParams result = (OutlineParams)props.copy();
         result.scaled = swapDims;
         result.style = flipAlpha(result.style);
         // The base is 26 when Compression.isSmall(doc.scale, 26) holds, else 70. Alpha is flipped
         // in both modes.
         float scaleBase = Compression.isSmall(doc.scale, 26.0F) ? 26.0F : 70.0F;
         double targetScale;
         if (swapDims) {
            // For example, width 304800 gives 304800 / 12700 / 24 = 1.0, times 26^0.7, about 9.78,
            // for the smaller base.
            targetScale = result.width / 12700.0 / 24.0;
            targetScale *= Math.pow(scaleBase, 0.7);
         } else {
            targetScale = props.width;
         }

         result.width = targetScale;
         return result;
      } else {
         return null;
      }
   }

   public static EffectParams scaleLine(ModelParams params, DocumentStyle doc, boolean swapDims) {
      // Height scales with doc.scale^0.7 while width scales with the 26-or-70 base^0.7. For
      // example, height 254000 gives 254000 / 12700 / 20 = 1.0 times scale^0.7. The scaled values
      // are used only when swapDims is set.
      if (params != null && !params.isEmpty()) {
         Style flipped = flipAlpha(params.style);
         double heightScale = params.height / 12700.0 / 20.0;
         heightScale *= Math.pow(doc.scale, 0.7);
         double baseScale = Compression.isSmall(doc.scale, 26.0F) ? 26.0F : 70.0F;
         double widthScale = params.width / 12700.0 / 20.0;
         widthScale *= Math.pow(baseScale, 0.7);
         if (!Compression.isZero(params.offsetX) || !Compression.isZero(params.offsetY)) {
            ModelParams newParams = (ModelParams)params.copy();
            newParams.scaled = swapDims;
            newParams.style = flipped;
            newParams.height = !swapDims ? params.height : heightScale;
            newParams.width = !swapDims ? params.width : widthScale;
            return newParams;
         } else {
            // Without offsets the effect is rebuilt as a plain shadow.
            ShadowParams newParams = new ShadowParams();
            newParams.scaled = swapDims;
            newParams.style = flipped;
            // The shadow form halves the scaled height and carries depth over unchanged.
            newParams.height = !swapDims ? params.height : heightScale / 2.0;
            newParams.depth = params.depth;
            newParams.width = !swapDims ? params.width : widthScale;
            return newParams;
         }
      } else {
         return null;
      }
   }

   /**
    * Builds one Decoration per non-space character from the shaped glyph map. The pen starts at
    * the low 32 bits of run.position as x and keeps y from the high 32 bits, the layout that
    * BitConverter.packFloats writes.
    */
   public static ObjectEntry layoutGlyphs(TextRun run, Paint fillPaint, Evaluation borderEval, RenderHints renderHints, boolean renderText) {
      ObjectEntry resultGroup = new ObjectEntry();
      DocumentStyle doc = run.style;
      String text = run.text;
      boolean isSymKai = doc.fonts.symbolic || "DFKai-SB".equals(doc.fonts.family);
      if (isSymKai) {
         int fontSize = FontDefaults.value;
      }

      FontBase font = doc.fonts.createBase(false, false, false);
      font.setText(text);
      GlyphMap glyphMap = Layout.shape(doc, font, false, false, renderHints);
      float offsetX = Float.intBitsToFloat((int)run.position);

      for(int i = 0; i < run.text.length(); ++i) {
         char ch = run.text.charAt(i);
         float offsetY = BitConverter.highFloat(run.position);
         if (ch != ' ') {
            // The map entry is copied so the transforms below change the copy rather than the
            // map's entry. Characters missing from the map are skipped but still advance x.
            Decoration shape = (Decoration)glyphMap.get(doc.fonts.glyphs.lookup(ch).glyphId);
            Decoration element = shape == null ? null : shape.copy();
            if (element != null) {
               Metadata positionMeta = new Metadata();
               positionMeta.setTranslate(offsetX, offsetY);
               element.applyTransform(positionMeta);
               // fillPaint goes to the stroke and borderEval to the fill. Callers pass the outline
               // paint and the fill evaluation in that order.
               element.stroke = fillPaint;
               element.fill = borderEval;
               // Italic is applied before the bold copy is taken, so the copy inherits the slant.
               if (run.style.isItalic()) {
                  element.applyTransform(run.italicTransform());
               }

               if (run.style.isBold()) {
                  // Emulated bold: the glyph gets an outline in its own fill.
                  float borderWidth = run.style.scale * 0.005F;
                  element.stroke = new Paint(borderEval, borderWidth);
                  if (fillPaint != null) {
                     Decoration borderShape = element.copy();
                     borderShape.stroke = new Paint(
                           fillPaint.fill,
                           (fillPaint.width + borderWidth) * 2.0F
                     );
                     if (renderText && run.extra != null) {
                        borderShape.applyTransform(run.extra);
                     }

                     borderShape.parent = resultGroup;
                     XmlSupport.addAndGetIndex(resultGroup.children, borderShape);
                  }
               }

               // run.extra is applied only when renderText is true; the shadow path passes false
               // and applies it per element instead.
               if (renderText && run.extra != null) {
                  element.applyTransform(run.extra);
               }

               element.parent = resultGroup;
               XmlSupport.addAndGetIndex(resultGroup.children, element);
            }
         }

         // The advance is added for every character, including spaces and missing glyphs.
         offsetX += doc.advance(ch);
      }

      return resultGroup;
   }

   public final RenderCache renderCache() {
      // Created on first use and shared by all measuring in this instance.
      if (defaultStyle == null) {
         defaultStyle = new RenderCache(false, false);
      }

      return defaultStyle;
   }

   public final Evaluation evaluateWithBounds(Transform transform, FontUtil bounds) {
      Decoration shape = Decoration.of(bounds);
      RenderState state = renderState;
      Decoration prevShape = state.shape;
      FontUtil prevBounds = state.bounds;

      Evaluation result;
      // The previous shape and bounds are restored in finally, so an exception from evaluate
      // leaves renderState as it was.
      try {
         state.shape = shape;
         state.bounds = bounds;
         result = transform.evaluate(state);
      } finally {
         state.shape = prevShape;
         state.bounds = prevBounds;
      }

      return result;
   }

   public final Evaluation evaluateAt(TextRun run, Transform transform, float tx, float ty) {
      // A null transform gives null. A NaN tx becomes 0, and a NaN ty becomes the run extent taken
      // from its low 32 bits.
      if (transform == null) {
         return null;
      } else {
         if (Float.isNaN(tx)) {
            tx = 0.0F;
         }

         if (Float.isNaN(ty)) {
            ty = Float.intBitsToFloat((int)run.extent);
         }

         // The bounds start at the run's x minus tx and at its baseline y minus ascent. The third
         // value is ty and the fourth is the line height. For example, x 10 with a NaN tx starts
         // the bounds at 10.
         FontUtil bounds = new FontUtil(
               Float.intBitsToFloat((int)run.position)
                     - tx,
               BitConverter.highFloat(run.position)
                     - run.style.ascent(),
               ty,
               run.style.lineHeight()
         );
         return this.evaluateWithBounds(transform, bounds);
      }
   }

   public final Paint measureNode() {
      TextNode node = rootNode;
      if (node == null) {
         return null;
      } else if (node.getTransform() != null && node.getTransform().kind() != 3 && !Compression.isZero(node.getWidth())) {
         Transform title = node.getTransform();
         // Resolve the outline with a temporary solid fill, then restore the original.
         node.setTitle(new StyleHolder(Style.solid(Color2.SHADOW)));
         Paint result = node.resolvePaint(renderState, true);
         node.setTitle(title);
         return result;
      } else {
         return null;
      }
   }

   public final ColorTables tables() {
      OpenIdClient prevRun = context;
      // The tables are stored on the context, so every layout sharing that client reuses the same
      // eight empty maps and base size 26.
      if (prevRun.colorTables == null) {
         ColorTables hintTables = new ColorTables();
         hintTables.colors = new ColorMap(0);
         hintTables.fills = new ColorMap(0);
         hintTables.strokes = new ColorMap(0);
         hintTables.shadows = new ColorMap(0);
         hintTables.glows = new ColorMap(0);
         hintTables.outlines = new ColorMap(0);
         hintTables.lines = new ColorMap(0);
         hintTables.offsets = new ColorMap(0);
         hintTables.baseSize = 26;
         prevRun.colorTables = hintTables;
      }

      return (ColorTables)prevRun.colorTables;
   }

   /**
    * Measures how far the effects of a sample run extend beyond its plain
    * bounds, relative to the line height.
    */
   public final void computeBounds() {
      Color2 defaultColor = Color2.DEFAULT;
      ColorEvaluation evaluation = new ColorEvaluation(defaultColor);
      TextRun anchorSpan = new TextRun(
         document, evaluation, 0L, "."
      );
      // A one-character "." run at position 0 is laid out with NaN offsets, so evaluateAt uses 0
      // and the run extent. The full effect layout is then measured against the bare run.
      Shape scratchShape = layoutRun(anchorSpan, Float.NaN, Float.NaN);
      FontUtil baseBounds = renderCache().measure(anchorSpan);
      FontUtil wrapBounds = renderCache().measure(scratchShape);
      double widthDiff = baseBounds.start - wrapBounds.start;
      double heightDiff = wrapBounds.end() - baseBounds.end();
      // A negative difference clamps to 0. For example, a plain start 0, an effect start -4 and
      // line height 20 give a width of 0.2.
      width = widthDiff > 0.0 ? widthDiff / (double)document.lineHeight() : 0.0;
      height = heightDiff > 0.0 ? heightDiff / (double)document.lineHeight() : 0.0;
   }

   public final Shape buildShape(Decoration rootShape) {
      if (passthrough) {
         return rootShape;
      } else {
         PathData summaryBox = rootShape.path;
         Paint paint = rootShape.stroke;
         // With a stroke, the path is replaced by its stroked outline at the stroke's width, and
         // the stroke's fill becomes the fill of the new shape.
         if (paint != null) {
            float strokeWidth = paint.width;
            Stroker stroker = new Stroker();
            stroker.width = strokeWidth;
            PathData outline = stroker.output = new PathData(0);
            summaryBox.stroke(stroker);
            summaryBox = outline;
         }

         Decoration summaryBoxWrapped = new Decoration(summaryBox, null);
         Paint summaryPaint = rootShape.stroke;
         if (summaryPaint != null && summaryPaint.fill != null) {
            summaryBoxWrapped.fill = summaryPaint.fill;
         }

         Evaluation drawingFill = null;
         // The fill transform is evaluated against the measured bounds of the wrapped box after an
         // identity scale.
         if (this.transform != null) {
            Metadata t = new Metadata();
            t.scale(1.0F, 1.0F, 1);
            drawingFill = this.evaluateWithBounds(
                  this.transform,
                  t.mapBounds(this.renderCache().measure(summaryBoxWrapped))
            );
         }

         Paint borderPaint = this.measureNode();
         Evaluation borderEval = null;
         if (borderPaint != null) {
            Transform nodeTransform = this.rootNode.getTransform();
            if (nodeTransform != null) {
               Metadata t = new Metadata();
               t.scale(1.0F, 1.0F, 1);
               borderEval = this.evaluateWithBounds(
                     nodeTransform,
                     t.mapBounds(this.renderCache().measure(summaryBoxWrapped))
               );
            }

            // With no node transform the fill is set to null, which keeps the stroke from being
            // applied below.
            borderPaint.fill = borderEval;
         }

         // Non-empty evaluations override the fill copied from the original stroke.
         if (drawingFill != null && !drawingFill.isEmpty()) {
            summaryBoxWrapped.fill = drawingFill;
         }

         if (borderPaint != null
               && borderPaint.fill != null
               && !borderPaint.fill.isEmpty()) {
            summaryBoxWrapped.stroke = borderPaint;
         }

         ObjectEntry group = new ObjectEntry();
         summaryBoxWrapped.parent = group;
         XmlSupport.addAndGetIndex(group.children, summaryBoxWrapped);
         // The single-shape group is rendered with this instance's attributes, which supply the
         // effects.
         return (ObjectEntry) EffectRenderer.render(
               attributes, group, context, 1, null, false
         );
      }
   }

   public final Shape layoutRun(
      TextRun run, float xa, float ya
   ) {
      TextRun finalShape = run;
      if (!this.passthrough) {
         String text = run.text;
         // Only runs whose text passes the Bits flag lookup get effects; other runs return
         // unchanged at the end.
         if (Bits.test(Bits.lookup(Bits.FLAGS, text))) {
            OpenIdClient client = this.context;
            // Effects also need an options mode other than 1 and a styleRef that StyleUtil does
            // not count as the same style as null.
            if (client.options().mode != 1 && !StyleUtil.isSameStyle(this.styleRef, null)) {
               Evaluation bgEval = this.evaluateAt(
                  run, this.transform, xa, ya
               );
               Paint meshQuad = this.measureNode();
               if (meshQuad != null) {
                  meshQuad.fill = this.evaluateAt(
                     run,
                     this.rootNode.getTransform(),
                     xa,
                     ya
                  );
               }

               // An empty fill with no outline blanks the input run itself: its text is emptied
               // and its extent zeroed, and it is returned at once.
               if (bgEval != null && bgEval.isEmpty() && meshQuad == null) {
                  run.text = "";
                  run.extent = 0L;
                  return run;
               }

               // With no evaluation the run keeps its fill. A kind-0 evaluation is a
               // ColorEvaluation whose color is also written onto the run. Any other kind leaves
               // the text transparent so the glyph shapes carry the fill.
               Color2 fill;
               if (bgEval == null) {
                  fill = run.fill;
               } else if (bgEval.kind == 0) {
                  fill = ((ColorEvaluation)bgEval).color;
                  run.fill = fill;
               } else {
                  fill = Color2.TRANSPARENT;
               }

               if (bgEval == null) {
                  // A missing evaluation is replaced by one for the run's own fill, so
                  // layoutGlyphs always gets a fill.
                  bgEval = new ColorEvaluation(run.fill);
               }

               Attributes attrs = this.attributes;
               // Glyphs are drawn as shapes when the fill is not a solid color,
               // an outline exists or a shadow is set.
               boolean glyphRunBreak = bgEval.kind != 0 || meshQuad != null || attrs.get(1) != null;

               if (!glyphRunBreak && !Color2.equalsColor(fill, run.fill)) {
                  finalShape = new TextRun(
                     run.style,
                     fill,
                     Color2.TRANSPARENT,
                     run.position,
                     run.text,
                     run.extent,
                     run.runIndex,
                     run.runData
                  );
                  finalShape.extra = run.extra;
               }

               // A solid fill with no outline and no attributes needs no group, so the run or its
               // recolored copy is returned directly.
               if (!glyphRunBreak && attrs.entries.count() == 0) {
                  return finalShape;
               }

               ShapeGroup resultGroup = new ShapeGroup(131072);
               // Key 5 holds OutlineParams. Its shape comes from the color tables, using the
               // resolved color and width.
               OutlineParams bgEffect = (OutlineParams)attrs.get(5);
               if (bgEffect != null) {
                  ColorTables hintTables = this.tables();
                  FontSettings defaults = client.fontSettings();
                  Shape rectShape = hintTables.build(
                     run, bgEffect.style.resolveColor(defaults, null), (float)bgEffect.width, 5
                  );
                  rectShape.parent = resultGroup;
                  XmlSupport.addAndGetIndex(resultGroup.children, rectShape);
               }

               // Key 6 holds ModelParams. The builder's first color and the effect width form the
               // container. Its path is built from a box at the run origin sized by the run extent
               // and line height, after run.extra is concatenated.
               ModelParams lineEffect = (ModelParams)attrs.get(6);
               if (lineEffect != null) {
                  ColorTables hintTables = this.tables();
                  FontSettings cache = client.fontSettings();
                  ModelBuilder evaluator = new ModelBuilder(
                     lineEffect, cache
                  );
                  ObjectEntry elementContainer = hintTables.build(
                     run, (Color2)evaluator.colors.get(0), (float)lineEffect.width, 6
                  );
                  FontUtil style1 = new FontUtil(
                     run.origin(),
                     Span.of(
                        Float.intBitsToFloat((int)run.extent),
                        run.style.lineHeight()
                     )
                  );
                  Metadata textExtra = run.extra;
                  if (textExtra != null) {
                     elementContainer.transform.concat(textExtra);
                  }

                  elementContainer.transform.multiply(1, evaluator.buildPath(style1));
                  elementContainer.parent = resultGroup;
                  XmlSupport.addAndGetIndex(
                     resultGroup.children, elementContainer
                  );
               }

               // Once glyph shapes exist, the run is re-added with transparent fill and background
               // so its text is not painted over them. If there are no glyphs, finalShape is left
               // as it was.
               if (glyphRunBreak) {
                  ObjectEntry textShape = layoutGlyphs(
                     run, meshQuad, bgEval, client.renderHints(), true
                  );
                  if (textShape.children.size() > 0) {
                     textShape.parent = resultGroup;
                     XmlSupport.addAndGetIndex(
                        resultGroup.children, textShape
                     );
                     finalShape = new TextRun(
                        run.style,
                        Color2.TRANSPARENT,
                        Color2.TRANSPARENT,
                        run.position,
                        run.text,
                        run.extent,
                        run.runIndex,
                        run.runData
                     );
                     finalShape.extra = run.extra;
                  } else {
                     client.renderHints();
                  }
               }

               // Key 7 holds a GlowEffect. The group so far and a plain copy of finalShape are
               // wrapped; the copy is measured, and ShapeWarp builds the glow from the wrapper.
               GlowEffect shadow = (GlowEffect)attrs.get(7);
               if (shadow != null) {
                  ObjectEntry elementWrapper = new ObjectEntry();
                  resultGroup.parent = elementWrapper;
                  XmlSupport.addAndGetIndex(
                     elementWrapper.children, resultGroup
                  );
                  Shape element = new TextRun(
                     finalShape.style,
                     finalShape.fill,
                     finalShape.background,
                     finalShape.position,
                     finalShape.text,
                     finalShape.runIndex
                  );
                  element.parent = elementWrapper;
                  XmlSupport.addAndGetIndex(
                     elementWrapper.children, element
                  );
                  FontUtil renderBox = this.renderCache().measure(
                     elementWrapper.childAt(elementWrapper.children.size() - 1)
                  );
                  StyleCursor style1 = new StyleCursor(
                     this.context, renderBox, 1, null, false
                  );
                  ShapeWarp render = new ShapeWarp(
                     shadow, style1, 1
                  );
                  // For example, a descent of 4 shifts the glow by -8 vertically. It is inserted
                  // as the group's first child.
                  float deltaY = -finalShape.style.descent() * 2.0F;
                  ObjectEntry glow = render.apply(elementWrapper);
                  if (glow != null) {
                     if (glow.transform == null) {
                        glow.transform = new Metadata();
                     }

                     glow.transform.translate(0.0F, deltaY, 1);
                     glow.parent = resultGroup;
                     resultGroup.children.add(0, glow);
                  }
               }

               // Key 1 holds ShadowParams. Each shadow segment is paired by index with the glyph
               // at the same position from layoutGlyphs, which runs without run.extra. The glyph's
               // path becomes the clip, so the two lists must line up.
               ShadowParams shadowParams = (ShadowParams)attrs.get(1);
               if (shadowParams != null) {
                  OffsetSource offset = new ShadowOffsets(
                        shadowParams, client.fontSettings()
                  );
                  ColorTables hintTables = this.tables();
                  FontSettings defaults = client.fontSettings();
                  ElementContainer shadowObject = hintTables.build(
                     run,
                     shadowParams.style.resolveColor(defaults, null),
                     (float)shadowParams.width,
                     1
                  );
                  ElementContainer normalShape = layoutGlyphs(
                     run, null, new ColorEvaluation(Color2.DEFAULT), client.renderHints(), false
                  );
                  shadowObject.children.size();
                  normalShape.children.size();
                  if (normalShape.children.size() == 0) {
                     client.renderHints();
                  } else {
                     ObjectEntry elementWrapper = new ObjectEntry();

                     for(int i = 0; i < shadowObject.children.size(); ++i) {
                        ObjectEntry element = new ObjectEntry();
                        Shape glyph = normalShape.childAt(i);
                        Decoration shape = glyph instanceof Decoration ? (Decoration)glyph : null;
                        element.clip = shape != null ? shape.path : null;
                        Segment segment = (Segment)shadowObject.childAt(i);
                        // The packed position is unpacked, shifted by the first x and y offsets,
                        // and repacked with packFloats.
                        float offsetX = Float.intBitsToFloat((int)segment.position)
                              + (float)offset.xOffsets.valueAt(0);
                        float offsetY = BitConverter.highFloat(segment.position)
                              + (float)offset.yOffsets.valueAt(0);
                        segment.position = BitConverter.packFloats(offsetX, offsetY);
                        segment.parent = element;
                        XmlSupport.addAndGetIndex(element.children, segment);
                        Metadata textExtra = run.extra;
                        if (textExtra != null) {
                           element.transform = textExtra;
                        }

                        element.parent = elementWrapper;
                        XmlSupport.addAndGetIndex(
                           elementWrapper.children, element
                        );
                     }

                     elementWrapper.parent = resultGroup;
                     XmlSupport.addAndGetIndex(
                        resultGroup.children, elementWrapper
                     );
                  }
               }

               // The run, or its transparent replacement, is always added last, after every effect
               // shape.
               finalShape.parent = resultGroup;
               XmlSupport.addAndGetIndex(resultGroup.children, finalShape);
               return resultGroup;
            } else {
               return run;
            }
         } else {
            return run;
         }
      } else {
         return run;
      }
   }
}
