/*
 * Transform wrapping a Paint2 that becomes a new SolidPaint the first time it is read while unset.
 * Style entries and fill slots both come from resolving that paint against the render state's
 * document theme and options.
 */
package app.layout;

import app.crypto.Color2;
import app.crypto.ColorEntry;
import app.crypto.StyleEntry;
import app.crypto.XmlSupport;

public final class StyleHolder extends Transform {
    public StyleHolder(Paint2 initial) {
        this.value = initial;
    }

    public Paint2 value;

    @Override
    public final StyleEntry createStyleEntry(RenderState cc) {
        Color2 patq = this.resolveEntry(cc);
        return new ColorEntry(patq);
    }

    @Override
    public final Paint2 getValue() {
        return this.ensureValue();
    }

    @Override
    public final int kind() {
        return 5;
    }

    @Override
    public final Transform duplicate() {
        StyleHolder copy = new StyleHolder();
        // The copy receives value.copy() instead of this holder's paint reference.
        copy.value = this.ensureValue().copy();
        return copy;
    }

    public final Paint2 ensureValue() {
        // Every accessor, equals and hashCode included, goes through this method, so reading a
        // holder with no value assigns a SolidPaint as a side effect.
        if (this.value == null) {
            this.value = new SolidPaint();
        }

        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // Values are compared only after super.equals passes, and a missing value on either side
        // is first filled with a SolidPaint.
        Paint2 patq = this.ensureValue();
        return XmlSupport.equalsNullSafe(((StyleHolder) obj).ensureValue(), patq);
    }

    @Override
    public final int hashCode() {
        // The value's hash is XORed with 5, the same number kind() reports.
        return this.ensureValue().hashCode() ^ 5;
    }

    @Override
    public final FillResult createSlot(RenderState cc) {
        Color2 patq = this.resolveEntry(cc);
        return Shapes.toFill(patq);
    }

    @Override
    public final void setValue(SolidPaint value) {
        this.value = value;
    }

    @Override
    public final void addValue(Paint2 value) {
        this.ensureValue().merge(value);
    }

    @Override
    public final Color2 resolveEntry(RenderState cc) {
        return this.ensureValue().resolve(cc.document.theme(), cc.options);
    }

    public StyleHolder() {}
}
