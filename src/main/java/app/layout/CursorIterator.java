/*
 * Steps a cursor through a chain of linked nodes owned by a LinkedTree, and mode picks the
 * direction. In mode 0, current starts null, the first advance loads the tree's first node, and
 * later calls follow next() until a node reports isLast. Other modes follow previous() from
 * whatever current holds until it becomes null.
 */
package app.layout;

import core.Stage;

// Mode 0 walks forward from the first node; any other mode walks backward
public final class CursorIterator extends Stage
{
    public final int mode;
    
    public CursorIterator(final LinkedTree tree, final int mode) {
        super(tree);
        this.mode = mode;
    }
    
    @Override
    public final boolean isAtEnd() {
        switch (this.mode) {
            default: {
                return this.current == null;
            }
            case 0: {
                // A null current counts as not at the end here, which lets advance load the first
                // node.
                return this.hasMore() && ((ChainNode)this.current).isLast();
            }
        }
    }
    
    @Override
    public final boolean hasMore() {
        switch (this.mode) {
            default: {
                // A null current also gives true, so in backward modes only a current node that
                // reports isLast makes hasMore false.
                return this.isAtEnd() || !((ChainNode)this.current).isLast();
            }
            case 0: {
                return this.current != null;
            }
        }
    }
    
    @Override
    public final boolean advance() {
        switch (this.mode) {
            case 0: {
                if (!this.hasMore()) {
                    this.current = (ChainNode)((LinkedTree)this.source).first;
                }
                else if (!this.isAtEnd()) {
                    this.current = ((Sibling)this.current).next();
                }
                // Reports false once the step lands on the last node. Example with a chain A, B:
                // the first call moves to A and returns true, and the second moves to B and
                // returns false.
                return !this.isAtEnd();
            }
            default: {
                if (!this.isAtEnd()) {
                    this.current = ((Sibling)this.current).previous();
                }
                return !this.isAtEnd();
            }
        }
    }
}
