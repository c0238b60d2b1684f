/*
 * Immutable pairing of a text string with an integer type code.
 */
package app.layout;

public final class TypedString {
    public final String text;
    public final int type;

    public TypedString(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
