/*
 * Mutable holder that refers to a string table part.
 */
package app.layout;

public final class PartReference {
    public StringTable part;

    public PartReference() {
    }
}
