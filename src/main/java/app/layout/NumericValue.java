/*
 * Numeric value of type 7 whose equality allows a difference of up to 1e-10 once the base class's
 * equals has passed.
 */
package app.layout;

import app.crypto.Compression;
import app.crypto.Hashes;

public final class NumericValue extends ValueBase {
    public double value;

    @Override
    public final boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        return Compression.nearlyEquals(((NumericValue) object).value, this.value, 1.0E-10);
    }

    @Override
    public final int getType() {
        return 7;
    }

    @Override
    public final int hashCode() {
        return this.getType();
    }
}
