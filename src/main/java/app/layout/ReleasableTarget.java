/*
 * release clears the target field's fieldTree. target must be set first, or release throws
 * NullPointerException.
 */
package app.layout;

public final class ReleasableTarget implements Releasable {
    public ComplexField target;

    @Override
    public final void release() {
        this.target.fieldTree = null;
    }
}
