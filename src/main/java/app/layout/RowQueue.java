/*
 * Wraps a linked list; the int-argument constructor leaves the list null.
 */
package app.layout;

import java.util.LinkedList;

public final class RowQueue {
    public LinkedList items;

    public RowQueue() {
        items = new LinkedList();
    }

    // Leaves items unset.
    public RowQueue(int i) {}
}
