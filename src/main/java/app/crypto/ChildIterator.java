/*
 * Iterates a NodeCursor held in the public source field, returning keys when mode is 0 and values
 * for any other mode. Removal is always rejected.
 */
package app.crypto;

import java.util.Iterator;

public final class ChildIterator implements Iterator {

    public final int mode;

    public ChildIterator(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean hasNext() {
        // Both branches ask the cursor the same question, so mode does not change when iteration
        // ends.
        switch (mode) {
            case 0:
                return source.hasMore();
            default:
                return source.hasMore();
        }
    }

    @Override
    public final Object next() {
        switch (mode) {
            case 0:
                return source.nextKey();
            default:
                return source.nextValue();
        }
    }

    @Override
    public final void remove() {
        switch (mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Must be assigned before hasNext or next is called, because the constructor leaves it null.
     */
    public NodeCursor source;
}
