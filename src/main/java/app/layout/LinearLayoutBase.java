/*
 * Implements the layout strategy's position helpers on top of packed spans. Span packs two floats
 * into one long, getPosition reads back the high half, and getRawOffset reads the low 32 bits as
 * float bits. alignOffset places an item of a given size inside the span's high value.
 */
package app.layout;

import app.crypto.Span;

public abstract class LinearLayoutBase extends LayoutStrategy
{
    @Override
    public final float alignOffset(final int index, final int alignment, final float size, final long extent) {
        switch (alignment) {
            default: {
                throw new IllegalStateException("Unexpected node alignment.");
            }
            case 2: {
                return 0.0f;
            }
            case 1: {
                return (Span.high(extent) - size) / 2.0f;
            }
            case 0: {
                return Span.high(extent) - size;
            }
        }
    }
    
    @Override
    public final void drawAt(final PropertyTable properties, final float value, final Layout layout) {
        // getClass() on a null layout throws before the property lookup. drawAt pairs the value
        // with property 61, while drawEnd pairs the span's high value with property 16.
        layout.getClass();
        layout.set(value, properties.get(61));
    }
    
    @Override
    public final void drawEnd(final PropertyTable properties, final long extent, final Layout layout) {
        final float high = Span.high(extent);
        layout.getClass();
        layout.set(high, properties.get(16));
    }
    
    @Override
    public final long packPosition(final float first, final float second) {
        return Span.pack(first, second);
    }
    
    @Override
    public final float getPosition(final long packed) {
        return Span.high(packed);
    }
    
    @Override
    public final float getRawOffset(final long packed) {
        // The cast keeps only the low 32 bits, which are reinterpreted as float bits.
        return Float.intBitsToFloat((int)packed);
    }
}
