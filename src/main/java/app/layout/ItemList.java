/*
 * An ordered list of CssValues with value semantics. Two lists are equal when they have the same
 * length and each pair of items at the same index passes isEqualTo. The hash folds item hashes in
 * order, so reordering the items changes it. The copy constructor fills a new backing list, sized
 * to the other list, with the other list's items.
 */
package app.layout;

import app.crypto.XmlSupport;
import java.util.ArrayList;
import java.util.Iterator;

public final class ItemList implements Iterable {
    public final ArrayList items;

    public ItemList(int capacity) {
        this.items = new ArrayList(capacity);
    }

    public ItemList() {
        this.items = new ArrayList();
    }

    public ItemList(CssValues... values) {
        this();
        XmlSupport.addAllArray(this.items, values);
    }

    public ItemList(ItemList other) {
        this(other.items.size());
        XmlSupport.addAllFromIterable(this.items, other.items);
    }

    public final void checkSize() {
        int unused = this.items.size();
    }

    public final void removeAt(int index) {
        this.items.remove(index);
    }

    public final void add(CssValues value) {
        XmlSupport.addAndGetIndex(this.items, value);
        this.checkSize();
    }

    public final CssValues get(int index) {
        return (CssValues) this.items.get(index);
    }

    /**
     * A null argument returns false and the same instance returns true before any item is
     * compared; a length mismatch fails before the item loop.
     */
    public final boolean sameAs(ItemList other) {
        if (other == null) {
            return false;
        }
        if (this == other) {
            return true;
        }
        if (this.items.size() != other.items.size()) {
            return false;
        }
        for (int i = 0; i < this.items.size(); ++i) {
            if (!((CssValues) this.items.get(i)).isEqualTo(other.get(i))) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object obj) {
        ItemList other;
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Objects that are not an ItemList compare unequal, so only ItemList arguments reach the
        // item comparison.
        other = obj instanceof ItemList ? (ItemList) obj : null;
        if (other != null) {
            return this.sameAs(other);
        }
        return false;
    }

    public int hashCode() {
        int result = 0;
        Iterator<CssValues> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            CssValues value = iterator.next();
            int h2 = value.hashCode();
            // The multiply binds before the xor. Example: item hashes 1 and 2 give (0*397^1)=1,
            // then 1*397^2=399; an empty list hashes to 0.
            result = result * 397 ^ h2;
        }
        return result;
    }

    public Iterator iterator() {
        return this.items.iterator();
    }
}
