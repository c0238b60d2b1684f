/*
 * Offers a typed shallow copy through Object.clone. The IllegalStateException branch cannot be
 * reached because the class implements Cloneable.
 */
package app.layout;

public final class Copyable
implements Cloneable {
    public final Copyable copy() {
        try {
            return (Copyable)this.clone();
        }
        catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new IllegalStateException(cloneNotSupportedException);
        }
    }
}
