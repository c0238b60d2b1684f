/*
 * Base for CSS property definitions. It turns a parsed item list into one declaration and resolves
 * values during cascade. Subclasses supply valueFor, but a lone baseline or inherit item is
 * handled here first. resolve may swap in the fallback, then resolveWith by default converts
 * font-relative lengths to unit 4.
 */
package app.layout;

import app.crypto.Compression;
import app.parsing.ParseOptions;

public abstract class PropertyRule
extends PropertyBase {
    public final PaintValue fallback;

    public PropertyRule(String string, PaintValue paintValue, boolean bl) {
        super(string, bl);
        this.fallback = paintValue;
    }

    /**
     * Only a kind-1 value whose inner type is 4 and whose unit is 7, 8 or 9 is converted. It
     * becomes a new unit-4 length computed from the context's font size and root font size. Every
     * other value is returned unchanged.
     */
    public static PaintValue resolveValue(PaintValue t, Context2 context2) {
        if (t.kind() == 1 && t.value().type == 4) {
            LengthValue2 lengthValue2 = (LengthValue2)t.value();
            int n = lengthValue2.unit;
            if (n != 7 && n != 8 && n != 9) {
                return t;
            }
            double d = LengthConverter.toAbsolute(lengthValue2, context2.fontSize, context2.rootFontSize);
            // A result within 1e-10 of -Double.MAX_VALUE is not used, and the original value is
            // returned instead.
            if (!Compression.nearlyEquals(d, -1.7976931348623157E308, 1.0E-10)) {
                return new PaintValue(new LengthValue2(d, 4));
            }
        }
        return t;
    }

    @Override
    public final PaintValue getFallback() {
        return this.fallback;
    }

    @Override
    public final PaintValue resolve(PaintValue t, Context2 context2) {
        // The value is replaced only when kind is above 0, it is marked important, and a fallback
        // exists. The fallback then passes through resolveWith like any other value.
        if (t.kind() > 0 && t.important && this.fallback != null) {
            t = this.fallback;
        }
        return this.resolveWith(t, context2);
    }

    @Override
    public final DeclarationBlock parseDeclarations(ItemList list, boolean bl, boolean bl2) {
        // A null declaration gives null rather than an empty block.
        Declaration declaration = this.buildDeclaration(list, bl, bl2);
        if (declaration != null) {
            return new DeclarationBlock(declaration);
        }
        return null;
    }

    public abstract UnitDeclaration declarationFor(ItemList list, int n, boolean bl, boolean bl2, ParseOptions parseOptions);

    public final Declaration buildDeclaration(ItemList list, boolean bl, boolean bl2) {
        PaintValue paintValue;
        // A single baseline or inherit item bypasses valueFor. Any other list, including several
        // items, goes to the subclass, and a null from valueFor makes the whole result null.
        paintValue = list.items.size() == 1 && list.get(0).matches(CssValues.BASELINE) ? new PaintValue(CssValues.BASELINE) : (list.items.size() == 1 && list.get(0).matches(CssValues.INHERIT) ? new PaintValue(CssValues.INHERIT) : this.valueFor(list, bl2));
        if (paintValue != null) {
            return new Declaration(this.name, paintValue, bl);
        }
        return null;
    }

    public final Declaration fallbackDeclaration(boolean bl) {
        PaintValue paintValue = this.fallback;
        if (paintValue != null) {
            return new Declaration(this.name, paintValue, bl);
        }
        return null;
    }

    /**
     * The default declaration uses baseline; subclasses may override it.
     */
    public Declaration defaultDeclaration(boolean bl) {
        return new Declaration(this.name, new PaintValue(CssValues.BASELINE), bl);
    }

    public abstract PaintValue valueFor(ItemList list, boolean bl);

    public PaintValue resolveWith(PaintValue t, Context2 context2) {
        return PropertyRule.resolveValue(t, context2);
    }
}
