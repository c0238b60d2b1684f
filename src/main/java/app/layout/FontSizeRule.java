/*
 * Style rule that appends a font-size declaration set to the CSS medium value, whatever the
 * element.
 */
package app.layout;

public final class FontSizeRule extends StyleRuleBase {
    @Override
    public final void applyStyle(Element2 element, PropertyList properties) {
        Declaration declaration = new Declaration("font-size", CssValues.MEDIUM);
        properties.add(declaration);
    }
}
