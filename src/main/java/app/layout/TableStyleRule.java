/*
 * Appends declarations to the given list in a fixed order: display, then visibility, then the four
 * border declarations. isBreakable always answers false.
 */
package app.layout;

import app.crypto.Bits;

/**
 * Style rule that sets the display of the element and, when its parent
 * table has {@code rules="groups"}, adds left and right borders.
 */
public final class TableStyleRule extends StyleRuleBase {
    @Override
    public final void apply(Element2 node, PropertyList acts) {
        Declaration decl = new Declaration("display", CssValues.GROUP_DISPLAY);
        acts.add(decl);
        String hidden = node.attribute("hidden");
        // Only the presence of hidden matters; any value, even an empty one, adds the visibility
        // declaration.
        if (hidden != null) {
            decl = new Declaration("visibility", CssValues.HIDDEN_VISIBILITY);
            acts.add(decl);
        }

        Node3 parent = node.parent();
        // A missing rules attribute is read as an empty string rather than null.
        if (parent != null && "table".equals(parent.tagName()) && Bits.stringEquals(6, parent.attribute("rules", ""), "groups")) {
            // One width instance and one style keyword are shared by the left and right
            // declarations.
            LengthValue2 width = new LengthValue2(1D, 6);
            decl = new Declaration("border-right-width", width);
            acts.add(decl);
            decl = new Declaration("border-left-width", width);
            acts.add(decl);
            CssKeyword style = CssValues.GROUP_BORDER_STYLE;
            decl = new Declaration("border-right-style", style);
            acts.add(decl);
            decl = new Declaration("border-left-style", style);
            acts.add(decl);
        }
    }

    @Override
    public final boolean isBreakable() {
        return false;
    }
}
