/*
 * Pairs two strings with an immutable kind code. copy returns a shallow clone, and sameNonEmpty
 * compares two strings only when both have text.
 */
package app.layout;

import app.crypto.Bits;

public final class Identifier
implements Cloneable {
    public final int kind;
    public String first;
    public String second;

    public Identifier(int n) {
        this.kind = n;
    }

    public final Identifier copy() {
        // Both branches clone the same way, so kind does not change what copy returns.
        switch (this.kind) {
            case 0: {
                try {
                    return (Identifier)this.clone();
                }
                catch (CloneNotSupportedException cloneNotSupportedException) {
                    throw new IllegalStateException(cloneNotSupportedException);
                }
            }
            default: {
                try {
                    return (Identifier)this.clone();
                }
                catch (CloneNotSupportedException cloneNotSupportedException) {
                    throw new IllegalStateException(cloneNotSupportedException);
                }
            }
        }
    }

    /**
     * Returns false as soon as either argument lacks text as Bits.hasText judges it, so two null
     * or blank strings never count as equal. Otherwise Bits.textEquals decides.
     */
    public static boolean sameNonEmpty(String string, String string2) {
        if (!Bits.hasText(string)) {
            return false;
        }
        if (!Bits.hasText(string2)) {
            return false;
        }
        return Bits.textEquals(string, string2);
    }
}
