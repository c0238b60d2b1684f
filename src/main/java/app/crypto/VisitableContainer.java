/*
 * Brackets the child traversal with enterContainer and exitContainer, so a Layout sees where the
 * container begins and ends.
 */
package app.crypto;

public final class VisitableContainer extends ElementContainer {

    @Override
    public final void accept(Layout layout) {
        layout.enterContainer(this);
        super.accept(layout);
        layout.exitContainer(this);
    }

}
