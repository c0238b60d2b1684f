/*
 * A key/value pair whose value must pass BitConverter.checkNotNull at construction; the key is not
 * checked. makeCopy returns a shallow Object.clone copy, so both strings are shared with the
 * original. Because the class implements Cloneable, the IllegalStateException wrapper is reached
 * only if clone still refuses.
 */
package app.layout;

import app.crypto.BitConverter;

public final class NameValuePair implements Cloneable {
    public final String key;
    public final String value;

    public NameValuePair(final String key, final String value) {
        this.key = key;
        BitConverter.checkNotNull(value, "value");
        this.value = value;
    }

    public final NameValuePair makeCopy() {
        final Object copy;
        try {
            copy = super.clone();
        } catch (final CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
        return (NameValuePair) copy;
    }
}
