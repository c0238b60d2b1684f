package app.layout;

/**
 * Style rule that sets only the {@code display} property.
 */
public final class DisplayStyleRule extends StyleRuleBase {
    @Override
    public final void apply(Element2 element, PropertyList output) {
        // The element is not inspected; every call adds the same declaration.
        Declaration decl = new Declaration("display", CssValues.DISPLAY_VALUE);
        output.add(decl);
    }
}
