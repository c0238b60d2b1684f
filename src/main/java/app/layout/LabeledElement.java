/*
 * Pairs a TypedElement's type code with a fixed label string.
 */
package app.layout;

public class LabeledElement extends TypedElement {
    public final String label;

    public LabeledElement(int type, String label) {
        super(type);
        this.label = label;
    }
}
