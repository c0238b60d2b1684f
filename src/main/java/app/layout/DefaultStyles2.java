/*
 * Default style rule for an element. It makes the element display as a block and adds its
 * presentational hints. Its inherited defaults are a font-size of 1.17 in unit code 7 and bold
 * weight.
 */
package app.layout;

public final class DefaultStyles2 extends StyleRuleBase {
    @Override
    public final void applyElementDefaults(Element2 element2, PropertyList set) {
        set.add(new Declaration("display", CssValues.BLOCK));
        DefaultStyles2.applyPresentationalHints(element2, set, false);
    }

    @Override
    public final void applyInheritedDefaults(Element2 element2, PropertyList set) {
        set.add(new Declaration("font-size", new LengthValue2(1.17, 7)));
        set.add(new Declaration("font-weight", CssValues.BOLD));
    }
}
