/*
 * Brackets the inherited traversal with begin and end calls on the same visitor.
 */
package app.crypto;

public final class ScopedVisitable extends ElementContainer {
    public int depth;

    @Override
    public final void accept(Layout visitor) {
        visitor.begin(this);
        super.accept(visitor);
        visitor.end(this);
    }
}
