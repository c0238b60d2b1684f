/*
 * Plain holder of a flag, an item list and a cache, tied at construction to one owning
 * ShapeParent.
 */
package app.layout;

import app.crypto.OrderedMap;
import java.util.ArrayList;

public final class ParseState {
    public boolean flagged;

    public ArrayList items;

    public OrderedMap cache;

    public final ShapeParent owner;

    public ParseState(ShapeParent parent) {
        this.owner = parent;
    }
}
