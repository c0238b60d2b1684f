/*
 * A style rule that adds a font-style property set to Geometry.FONT_STYLE_VALUE, whatever the
 * context.
 */
package app.layout;

public final class FontStyleRule extends StyleRule {
    @Override
    public final void applyStyle(StyleContext context, PropertyList container) {
        Property value = new Property("font-style", Geometry.FONT_STYLE_VALUE);
        container.add(value);
    }
}
