/*
 * A paint of kind 2 whose red, green and blue channels are stored as fractions and scaled to 0-255
 * integers when converted. Equality allows a tolerance of 1e-10 per channel on top of the base
 * comparison. copy duplicates the channels and then the base state.
 */
package app.layout;

import app.crypto.Color2;
import app.crypto.Compression;
import app.crypto.Hashes;

public final class ColorValue2 extends Paint2 {
    /**
     * Each channel is multiplied by 255 and rounded with Compression.round; for example, 0.5 gives
     * 127.5 before rounding. Values outside 0.0-1.0 are not clamped here.
     */
    public double red;
    public double green;
    public double blue;

    @Override
    public final Color2 toColor(FontSettings fontSettings) {
        int r = Compression.round(red * 255.0);
        int g = Compression.round(green * 255.0);
        int b = Compression.round(blue * 255.0);
        return new Color2(r, g, b);
    }

    @Override
    public final boolean equals(Object obj) {
        // The base fields must match before the channels are compared.
        if (!super.equals(obj))
            return false;

        ColorValue2 other = (ColorValue2)obj;
        return Compression.approxEquals(other.red, red, 1e-10)
                && Compression.approxEquals(other.green, green, 1e-10)
                && Compression.approxEquals(other.blue, blue, 1e-10);
    }

    @Override
    public final int getKind() {
        return 2;
    }

    @Override
    public final int hashCode() {
        // Channels are compared within a tolerance in equals, so they cannot take part in the hash.
        return super.hashCode();
    }

    @Override
    public final Paint2 copy() {
        // The channels are copied here, and copyBaseTo carries over the state held by Paint2.
        ColorValue2 copy = new ColorValue2();
        copy.red = red;
        copy.green = green;
        copy.blue = blue;
        copyBaseTo(copy);
        return copy;
    }
}
