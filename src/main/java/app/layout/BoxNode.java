/*
 * Abstract container node that keeps two ListStyleFamily views of its children, each created on
 * first request with this node as owner. It also finds its first and last leaf and tests for a
 * single root-named child.
 */
package app.layout;

import app.crypto.Bits;

public abstract class BoxNode extends Container2 {

    public BoxNode(DocumentModel patr, int depth) {
        super(patr);
        this.depth = depth;
    }

    public final int depth;

    public ListStyleFamily leadingChildren;

    public ListStyleFamily trailingChildren;

    @Override
    public final Link copyWith(boolean newIds, CloneContext context) {
        BoxNode copy = (BoxNode) super.copyWith(newIds, context);
        // The copy starts with no cached views, so it builds its own on first access instead of
        // reusing lists whose owner is the original.
        copy.leadingChildren = null;
        copy.trailingChildren = null;
        return copy;
    }

    @Override
    public boolean canContain(Link child) {
        return CharClassifier.isContainable(child);
    }

    public final FontSet getFirstLeaf() {
        return (FontSet) this.findNode(8, 0, false);
    }

    public final FontSet getLastLeaf() {
        return (FontSet) this.findNode(8, -1, false);
    }

    public final ListStyleFamily getLeadingChildren() {
        if (this.leadingChildren == null) {
            this.leadingChildren = new ListStyleFamily(this, 3);
        }

        return this.leadingChildren;
    }

    public final ListStyleFamily getTrailingChildren() {
        if (this.trailingChildren == null) {
            this.trailingChildren = new ListStyleFamily(this, 7);
        }

        return this.trailingChildren;
    }

    /**
     * True only when there is exactly one child and that child's name equals
     * TextConstants.ROOT_NAME.
     */
    public final boolean isSingleChild() {
        return this.hasChildren() && this.firstChild == this.lastChild && Bits.areEqual(this.lastChild.getName(), TextConstants.ROOT_NAME);
    }
}
