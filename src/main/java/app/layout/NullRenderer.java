/*
 * A Transform of kind 3 with no stroke, no paint and a value of zero. It reports Color2.NONE as
 * its colour and ignores setValue. Only reset(true) and applyStyle change anything, each appending
 * a StyleHolder to target. copy returns a new NullRenderer instead of cloning this one.
 */
package app.layout;

import app.crypto.Color2;

public final class NullRenderer extends Transform {
    @Override
    public final int getKind() {
        return 3;
    }

    @Override
    public final StrokeStyle getStroke(final RenderState renderer) {
        return null;
    }

    @Override
    public final Color2 getColor(final RenderState renderer) {
        return Color2.NONE;
    }

    @Override
    public final Paint2 getPaint() {
        return null;
    }

    @Override
    public final double getValue() {
        return 0.0;
    }

    @Override
    public final void setValue(final double gray) {
    }

    @Override
    public final void reset(final boolean includeAll) {
        // reset(false) appends nothing; only a full reset adds an empty StyleHolder.
        if (includeAll) {
            target.add(new StyleHolder());
        }
    }

    @Override
    public final void applyStyle(final StyleSource includeAll) {
        // The given style source is wrapped in a StyleHolder and appended to target.
        final StyleHolder element = new StyleHolder(includeAll);
        target.add(element);
    }

    @Override
    public final Transform copy() {
        return new NullRenderer();
    }
}
