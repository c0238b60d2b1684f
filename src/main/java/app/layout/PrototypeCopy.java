/*
 * A prototype whose copy() returns a brand-new instance rather than this one.
 */
package app.layout;

public final class PrototypeCopy extends PrototypeBase {
    @Override
    public final Owner2 copy() {
        return new PrototypeCopy();
    }
}
