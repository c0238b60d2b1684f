/*
 * Map whose copy does not share flag storage with the original: a shallow clone gets fresh flag
 * entries and separately copied values.
 */
package app.layout;

import app.crypto.ColorMap;
import app.crypto.IntBoolIterator;
import app.crypto.IntBoolMap;

public final class CloneableMap extends MapBase implements Cloneable {
    public IntBoolMap entries;

    public final void putFlag(int key, boolean value) {
        this.entries.set(key, value, false);
    }

    public final CloneableMap copy() {
        Object object;
        try {
            object = this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        CloneableMap ungr = (CloneableMap) object;
        // Entries are re-inserted one by one into a new IntBoolMap, so the two maps hold separate
        // flag storage; a null map stays null in the copy.
        if (this.entries != null) {
            ungr.entries = new IntBoolMap(0);
            IntBoolIterator nh = this.entries.cursor();
            while (nh.moveNext()) {
                ungr.entries.set(nh.key(), nh.value(), true);
            }
        }
        ungr.values = MapBase.copyMap((ColorMap) this.values);
        return ungr;
    }
}
