/*
 * Chain node that takes its end index, line count and start offset from its parent and adds the
 * body's padding to size and end position. Neighbour lookups stop where the parent changes.
 * insertInto redirects an insertion into an Anchor toward a container shared by nodes of the same
 * owner. spliceBefore moves this node to the first or last position of an anchor, relinking the
 * previous and next chain by hand.
 */
package app.layout;

import java.util.ArrayList;

public final class SiblingNode extends Chain {
    @Override
    public final int computeEndPos() {
        // The result is also cached in endPos; for example, a body end of 120 with padding 6
        // stores and returns 126.
        int padding = this.body.getPadding();
        return this.endPos = this.body.computeEndPos() + padding;
    }

    @Override
    public final int computeSize() {
        // An empty node reports 0 even when the body has padding.
        if (isEmpty()) {
            return 0;
        }
        int padding = this.body.getPadding();
        return this.body.computeSize() + padding;
    }

    @Override
    public final int getEndIndex() {
        // End index, line count and start offset all come from the parent rather than from this
        // node.
        return getParent().getEndIndex();
    }

    @Override
    public final int getLineCount() {
        return getParent().getLineCount();
    }

    @Override
    public final Sibling getNext() {
        getParent();
        // previous and next can cross into another parent's run, so a neighbour is returned only
        // when it shares this node's parent, otherwise null.
        Sibling sibling = (Sibling) this.next;
        if (sibling == null || sibling.getParent() != getParent()) {
            return null;
        }
        return (Sibling) this.next;
    }

    @Override
    public final int getNodeKind() {
        // insertInto compares against this value to decide whether an incoming sibling is
        // redirected into a container.
        return 16384;
    }

    @Override
    public final Sibling getPrevious() {
        getParent();
        Sibling sibling = (Sibling) this.previous;
        if (sibling == null || sibling.getParent() != getParent()) {
            return null;
        }
        return (Sibling) this.previous;
    }

    @Override
    public final int getStartOffset() {
        return getParent().getStartOffset();
    }

    @Override
    public final void insertInto(Sibling sibling, Parent parent) {
        // Only siblings of another kind going into an Anchor are redirected; the chosen container
        // replaces parent before the superclass inserts.
        if (sibling.getNodeKind() != 16384 && (parent instanceof Anchor)) {
            Anchor anchor = (Anchor) parent;
            Parent container = (SiblingNode) anchor.last;
            // Start a new container unless the anchor's last child shares this node's owner.
            if (anchor.isEmpty() || ((Owner2) ((SiblingNode) anchor.last).owner) != ((Owner2) this.owner)) {
                // insertLink receives this node, its next and the new container, and then the
                // container is appended to the anchor.
                container = (Parent) newContainer();
                ((Owner2) this.owner).insertLink(this, this.next, container, false);
                anchor.appendChild(container);
            }
            parent = container;
        }
        super.insertInto(sibling, parent);
    }

    public final void notifyChildren(SiblingNode siblingNode, boolean reverse) {
        // notifyOwner is called on each collected sibling with the given node, from last to first
        // when reverse is true.
        ArrayList siblings = collectSiblings(null, null);
        siblings.size();
        if (reverse) {
            for (int i = siblings.size() - 1; i >= 0; i--) {
                ((Sibling) siblings.get(i)).notifyOwner(siblingNode);
            }
            return;
        }
        for (int i = 0; i < siblings.size(); i++) {
            ((Sibling) siblings.get(i)).notifyOwner(siblingNode);
        }
    }

    public final void spliceBefore(Anchor anchor, boolean isLastChild) {
        // Already under the anchor, so nothing moves.
        if (getParent() == anchor) {
            return;
        }
        // If the neighbour on the side being moved toward has the same owner, this node stays put
        // and its siblings are notified with that neighbour instead, in reverse order for the
        // last-child case.
        if (isLastChild) {
            Sibling following = (Sibling) this.next;
            if (following != null && ((Owner2) ((SiblingNode) following).owner) == ((Owner2) this.owner)) {
                following.getParent();
                notifyChildren((SiblingNode) this.next, true);
                getParent();
                return;
            }
        }
        if (!isLastChild) {
            Sibling preceding = (Sibling) this.previous;
            if (preceding != null && ((Owner2) ((SiblingNode) preceding).owner) == ((Owner2) this.owner)) {
                preceding.getParent();
                notifyChildren((SiblingNode) this.previous, false);
                getParent();
                return;
            }
        }
        // The old parent is kept before detach because its first and last are read later to choose
        // the new neighbours.
        Anchor oldParent = (Anchor) getParent();
        getParent().detach(this, true);
        setFlags(1);
        // Unlink this node from its current neighbours.
        Sibling before = (Sibling) this.previous;
        if (before != null) {
            before.next = (Sibling) this.next;
        }
        Sibling after = (Sibling) this.next;
        if (after != null) {
            after.previous = before;
        }
        // For a last child, before is the old parent's first, or the old previous if that is null.
        // after becomes the anchor's last unless that is null while the anchor has a next. If both
        // are the same node, after is dropped so the node is not linked to it on both sides. The
        // other branch mirrors this and drops before instead.
        if (isLastChild) {
            before = (Sibling) oldParent.first;
            if (before == null) {
                before = (Sibling) this.previous;
            }
            Sibling last = (Sibling) anchor.last;
            if (last != null || anchor.next == null) {
                after = last;
            }
            if (after == before) {
                after = null;
            }
        } else {
            before = (Sibling) anchor.first;
            if (before == null && anchor.previous != null) {
                before = (Sibling) this.previous;
            }
            Sibling last = (Sibling) oldParent.last;
            if (last != null) {
                after = last;
            }
            if (after == before) {
                before = null;
            }
        }
        this.next = null;
        this.previous = before;
        if (before != null) {
            before.next = this;
        }
        this.next = after;
        if (after != null) {
            after.previous = this;
        }
        // The anchor gets flag 3, and an anchor that had no first or last ends with this node in
        // that slot.
        anchor.setFlags(3);
        if (isLastChild) {
            anchor.last = this;
            if (anchor.first == null) {
                anchor.first = this;
            }
        } else {
            anchor.first = this;
            if (anchor.last == null) {
                anchor.last = this;
            }
        }
        // The parent is assigned only after all links are final.
        setParent(anchor);
    }
}
