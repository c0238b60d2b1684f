/*
 * Abstract shape base that keeps its own text properties, line and fill styles, text node,
 * effects, color map and alpha. When fill, line or attributes are unset, it reads them from the
 * cached overlay of a DocumentWrapper, which is built lazily from the text properties and the
 * owner document's style sheet. The node and effects getters create empty instances on first use.
 * copyShape deep-copies each non-null piece and leaves the copy to build its own resolver.
 */
package app.layout;

import app.crypto.ColorMap;
import core.DocumentWrapper;

public abstract class StyledShape
            extends ShapeBase
            implements Styleable,
            Resolvable {
   public TextProps textProps;
   public LineStyle lineStyle;
   public TextNode node;
   public ShapeContext effects;
   public FillStyle fillStyle;
   public ColorMap styleData;
   public DocumentWrapper resolver;
   /**
    * Defaults to 255 and is only read and written through getAlpha and setAlpha, with no range
    * check.
    */
   public int alpha = 255;

   @Override
   public final void setAlpha(int alpha) {
      this.alpha = alpha;
   }

   @Override
   public final FillStyle getFillStyle() {
      // A locally set fill wins; otherwise the resolver's overlay supplies it, and null comes back
      // when there is no overlay.
      if (fillStyle != null) {
         return this.fillStyle;
      } else {
         DocumentWrapper wrapper = getResolver();
         return wrapper.getCachedOverlay() == null
            ? null
            : wrapper.getCachedOverlay().fillStyle;
      }
   }

   @Override
   public final Attributes getAttributes() {
      // Attributes are pulled from the overlay only when the overlay has non-null attributes; in
      // that case they are stored in super.attributes, so later calls skip the lookup. Otherwise
      // the field stays null and each call looks again.
      if (super.attributes == null) {
         DocumentWrapper wrapper = getResolver();
         CachedOverlay overlay = wrapper.getCachedOverlay();
         Attributes fallback = null;
         if ((overlay == null ? null : wrapper.getCachedOverlay().attributes) != null) {
            DocumentWrapper current = this.getResolver();
            super.attributes = current.getCachedOverlay() != null
               ? current.getCachedOverlay().attributes
               : fallback;
         }
      }

      return super.attributes;
   }

   @Override
   public final ShapeContext getEffects() {
      if (effects == null) {
         effects = new ShapeContext();
      }

      return effects;
   }

   @Override
   public final void setAttributes(Attributes attributes) {
      super.attributes = attributes;
   }

   @Override
   public final int getAlpha() {
      return this.alpha;
   }

   @Override
   public ShapeCopy copyShape(boolean cloneMode, CopyContext context) {
      StyledShape copy = (StyledShape) super.copyShape(cloneMode, context);
      if (geometry != null) {
         copy.geometry = geometry.copy();
      }

      if (effects != null) {
         copy.effects = effects.copy();
      }

      if (node != null) {
         copy.node = node.copy();
      }

      if (textProps != null) {
         copy.textProps = textProps.copy();
      }

      if (fillStyle != null) {
         copy.fillStyle = fillStyle.copy();
      }

      if (lineStyle != null) {
         copy.lineStyle = lineStyle.copy();
      }

      // The copy drops the cached resolver so its own getResolver rebuilds one from the copy's
      // textProps and owner.
      copy.resolver = null;
      if (styleData != null) {
         // The color map is copied through ColorMapUtil rather than shared with the source.
         copy.styleData = ColorMapUtil.copyMap(styleData);
      }

      return copy;
   }

   @Override
   public final TextNode getNode() {
      if (node == null) {
         node = new TextNode();
      }

      return node;
   }

   @Override
   public final void setNode(TextNode node) {
      this.node = node;
   }

   public final DocumentWrapper getResolver() {
      // Built once per instance and reused. This needs super.owner to be a ShapeObject with a
      // document; the textProps passed are those set at the first call.
      if (resolver == null) {
         resolver = new DocumentWrapper(textProps, ((ShapeObject)super.owner).getDocument().getStyleSheet());
      }

      return resolver;
   }

   @Override
   public final TextProps getTextProps() {
      return this.textProps;
   }

   public boolean isOverlay() {
      return false;
   }

   @Override
   public final ColorMap getStyleData() {
      return this.styleData;
   }

   @Override
   public final void setEffects(ShapeContext effects) {
      this.effects = effects;
   }

   @Override
   public final LineStyle getLineStyle() {
      // Same fallback as getFillStyle: a local line style first, then the overlay's, else null.
      if (lineStyle != null) {
         return this.lineStyle;
      } else {
         DocumentWrapper wrapper = getResolver();
         return wrapper.getCachedOverlay() == null
            ? null
            : wrapper.getCachedOverlay().lineStyle;
      }
   }

   @Override
   public final void setLineStyle(LineStyle lineStyle) {
      this.lineStyle = lineStyle;
   }

   @Override
   public final void setStyleData(ColorMap styleData) {
      this.styleData = styleData;
   }

   @Override
   public final void setFillStyle(FillStyle fillStyle) {
      this.fillStyle = fillStyle;
   }

   @Override
   public final void setTextProps(TextProps textProps) {
      this.textProps = textProps;
   }
}
