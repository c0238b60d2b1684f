/*
 * A named element that, when visited, passes itself to the classifier's visitElement callback.
 */
package app.layout;

public final class ElementNode2 extends NamedElement {
    public ElementNode2(Sibling configuration, String name) {
        super(configuration, name);
    }

    @Override
    public final void visit(CharClassifier context) {
        context.visitElement(this);
    }
}
