/*
 * Builds a table cell's default declarations from HTML attributes on the cell, its row and its
 * table. It adds, in order: the shared cell block; hidden and th hints; the table's border, rules,
 * bordercolor and cellpadding settings; the row's and the cell's own spacing, borders and hints;
 * then width and nowrap. Later steps add declarations for the same properties as earlier ones, so
 * keep this order.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.Color2;
import app.crypto.NameIndex;

public final class TableCellRule extends StyleRuleBase {
    /**
     * Shared cell defaults built once in the static block: table-cell display, padding of 1.0 in
     * unit code 6 on all four sides, and baseline vertical alignment.
     */
    public static final DeclarationBlock tableStyle;
    public static final ColorValue borderColor;
    /**
     * Indexes the rules keywords none, groups, rows, cols and all, which the branches below test
     * as 0 to 4.
     */
    public static final NameIndex rulesValues;
    /**
     * Cell variant set at construction. Only kind 2 changes how nowrap is handled at the end.
     */
    public final int kind;

    public TableCellRule(int n) {
        this.kind = n;
    }

    @Override
    public final void applyElementDefaults(Element2 element2, PropertyList set) {
        // The shared block goes first, so every declaration added later in this method follows it.
        set.addAll(TableCellRule.tableStyle);
        // Only the attribute's presence is tested, so even an empty hidden attribute makes the
        // cell invisible.
        if (element2.attribute("hidden") != null) {
            set.add(new Declaration("visibility", CssValues.HIDDEN));
        }
        // The tag is compared with String.equals, so only a tagName of exactly th gets bold.
        if ("th".equals(element2.tagName())) {
            set.add(new Declaration("font-weight", CssValues.BOLD));
        }
        // Walk up from the cell to its table, skipping the row and an optional row group.
        Node3 node3 = element2.parent();
        // The assignment inside the condition already moves node3 to the row's parent, so td in tr
        // in table reaches the table. A thead, tbody or tfoot between them adds one more step up.
        if (node3 != null && "tr".equals(node3.tagName()) && (node3 = node3.parent()) != null && ("thead".equals(node3.tagName()) || "tbody".equals(node3.tagName()) || "tfoot".equals(node3.tagName()))) {
            node3 = node3.parent();
        }
        // Anything other than a table ends as null, which skips every table-derived setting. A
        // cell whose direct parent is a table still qualifies.
        if (node3 == null || !"table".equals(node3.tagName())) {
            node3 = null;
        }
        Node3 node32 = node3;
        if (node32 != null) {
            BorderHelper.applyBorders(node32, set);
            // One width of 1.0 in unit code 6 is reused for every border width set below.
            LengthValue2 lengthValue2 = new LengthValue2(1.0, 6);
            String string = node32.attribute("border");
            // Applies when NumberParser gives a non-zero number. For example, border="2" adds
            // 1-unit outset borders in the default table border color, not 2-unit borders;
            // border="0" adds nothing here.
            if (string != null && NumberParser.parseNumber(string) != 0) {
                CssKeyword cssKeyword;
                ColorValue colorValue;
                set.add(new Declaration("border-top-width", lengthValue2));
                set.add(new Declaration("border-right-width", lengthValue2));
                set.add(new Declaration("border-bottom-width", lengthValue2));
                set.add(new Declaration("border-left-width", lengthValue2));
                set.add(new Declaration("border-top-color", colorValue = borderColor));
                set.add(new Declaration("border-right-color", colorValue));
                set.add(new Declaration("border-bottom-color", colorValue));
                set.add(new Declaration("border-left-color", colorValue));
                set.add(new Declaration("border-top-style", cssKeyword = CssValues.OUTSET));
                set.add(new Declaration("border-right-style", cssKeyword));
                set.add(new Declaration("border-bottom-style", cssKeyword));
                set.add(new Declaration("border-left-style", cssKeyword));
            }
            // A missing rules attribute becomes an empty string. The value is lower-cased through
            // Bits.lowerAscii before it is looked up.
            String string2 = Bits.lowerAscii(node32.attributeOrDefault("rules", ""));
            int n = rulesValues.indexOf(string2);
            // none, groups and rows all set 1-unit widths with border style none on every side.
            if (n == 0 || n == 1 || n == 2) {
                set.add(new Declaration("border-top-width", lengthValue2));
                set.add(new Declaration("border-right-width", lengthValue2));
                set.add(new Declaration("border-bottom-width", lengthValue2));
                set.add(new Declaration("border-left-width", lengthValue2));
                CssKeyword cssKeyword2 = CssValues.NONE;
                set.add(new Declaration("border-top-style", cssKeyword2));
                set.add(new Declaration("border-right-style", cssKeyword2));
                set.add(new Declaration("border-bottom-style", cssKeyword2));
                set.add(new Declaration("border-left-style", cssKeyword2));
            } else if (n != 3) {
                if (n == 4) {
                    CssKeyword cssKeyword;
                    set.add(new Declaration("border-top-width", lengthValue2));
                    set.add(new Declaration("border-right-width", lengthValue2));
                    set.add(new Declaration("border-bottom-width", lengthValue2));
                    set.add(new Declaration("border-left-width", lengthValue2));
                    set.add(new Declaration("border-top-style", cssKeyword = CssValues.SOLID));
                    set.add(new Declaration("border-right-style", cssKeyword));
                    set.add(new Declaration("border-bottom-style", cssKeyword));
                    set.add(new Declaration("border-left-style", cssKeyword));
                }
            } else {
                CssKeyword cssKeyword;
                set.add(new Declaration("border-top-width", lengthValue2));
                set.add(new Declaration("border-right-width", lengthValue2));
                set.add(new Declaration("border-bottom-width", lengthValue2));
                set.add(new Declaration("border-left-width", lengthValue2));
                set.add(new Declaration("border-top-style", cssKeyword = CssValues.NONE));
                set.add(new Declaration("border-right-style", CssValues.SOLID));
                set.add(new Declaration("border-bottom-style", cssKeyword));
                set.add(new Declaration("border-left-style", CssValues.SOLID));
            }
            // bordercolor is parsed whether or not a rules keyword is present.
            ColorValue colorValue = CssValues.parseColor(node32.attribute("bordercolor"));
            // Any recognized rules keyword sets a color on all four sides, using
            // Color2.RULE_BORDER when parseColor gave null. Without a keyword, only a parsed
            // bordercolor is applied.
            if ("none".equals(string2) || "groups".equals(string2) || "rows".equals(string2) || "cols".equals(string2) || "all".equals(string2)) {
                if (colorValue == null) {
                    colorValue = new ColorValue(Color2.RULE_BORDER);
                }
                set.add(new Declaration("border-top-color", colorValue));
                set.add(new Declaration("border-right-color", colorValue));
                set.add(new Declaration("border-bottom-color", colorValue));
                set.add(new Declaration("border-left-color", colorValue));
            } else if (colorValue != null) {
                set.add(new Declaration("border-top-color", colorValue));
                set.add(new Declaration("border-right-color", colorValue));
                set.add(new Declaration("border-bottom-color", colorValue));
                set.add(new Declaration("border-left-color", colorValue));
            }
            // A cellpadding that parseLength accepts adds padding on all four sides after the
            // tableStyle defaults.
            String string3 = node32.attribute("cellpadding");
            LengthValue2 lengthValue22 = CssValues.parseLength(string3);
            if (lengthValue22 != null) {
                set.add(new Declaration("padding-top", lengthValue22));
                set.add(new Declaration("padding-right", lengthValue22));
                set.add(new Declaration("padding-bottom", lengthValue22));
                set.add(new Declaration("padding-left", lengthValue22));
            }
            // nowrap is applied here inside the table branch and checked again at the end, where
            // kind and width can turn it into normal.
            if (element2.attribute("nowrap") != null) {
                set.add(new Declaration("white-space", CssValues.NOWRAP));
            }
        }
        // Only a direct tr parent contributes row spacing, borders and hints. These are added
        // after the table's settings and before the cell's own.
        Node3 node4 = element2.parent();
        Node3 node5 = null;
        if (node4 != null && "tr".equals(node4.tagName())) {
            node5 = node4;
        }
        if (node5 != null) {
            BorderHelper.applySpacing(node5, set);
            BorderHelper.applyBorders(node5, set);
            StyleRuleBase.applyPresentationalHints(node5, set, true);
        }
        BorderHelper.applySpacing(element2, set);
        BorderHelper.applyBorders(element2, set);
        StyleRuleBase.applyPresentationalHints(element2, set, true);
        StyleRuleBase.applyElementHints(element2, set);
        // Width comes from the cell's own attribute only, parsed by parseSize.
        CssValues cssValues = CssValues.parseSize(element2.attribute("width"));
        if (cssValues != null) {
            set.add(new Declaration("width", cssValues));
        }
        if (element2.attribute("nowrap") != null) {
            // Kind 2 with a width of type 4 turns nowrap into white-space normal. Every other
            // nowrap cell gets nowrap, a second time when the table branch already added it.
            if (this.kind == 2 && cssValues != null && cssValues.type == 4) {
                set.add(new Declaration("white-space", CssValues.NORMAL));
            } else {
                set.add(new Declaration("white-space", CssValues.NOWRAP));
            }
        }
    }

    @Override
    public final boolean isBlock() {
        return false;
    }

    static {
        // Built once and shared by every instance, with one LengthValue2 object serving all four
        // padding sides.
        LengthValue2 padding = new LengthValue2(1.0, 6);
        tableStyle = new DeclarationBlock(new UnitDeclaration[]{new Declaration("display", CssValues.TABLE_CELL), new Declaration("padding-top", padding), new Declaration("padding-right", padding), new Declaration("padding-bottom", padding), new Declaration("padding-left", padding), new Declaration("vertical-align", CssValues.BASELINE)});
        borderColor = new ColorValue(Color2.TABLE_BORDER);
        rulesValues = new NameIndex(new String[]{"none", "groups", "rows", "cols", "all"});
    }
}
