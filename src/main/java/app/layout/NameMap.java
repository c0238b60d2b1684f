/*
 * Looks up a name in a HashMap that this class never fills, so entries must be set before a lookup
 * with a name that has text.
 */
package app.layout;

import java.util.HashMap;
import java.util.Map;
import app.crypto.Bits;

public final class NameMap {
    public HashMap entries;

    public NamedItem lookup(String s) {
        boolean hasText = Bits.hasText(s);
        boolean missing = true;
        Object object;
        // Returns null for a name without text (as judged by Bits.hasText) and for a key that is
        // absent. A key present with a null value also yields null.
        if (hasText) {
            Map map;
            boolean found;
            if (s != null && (map = this.entries).containsKey(s)) {
                object = map.get(s);
                found = true;
            } else {
                found = false;
                object = null;
            }
            if (found) {
                missing = false;
            }
        } else {
            object = null;
        }
        NamedItem item = (NamedItem) object;
        if (missing) {
            return null;
        }
        return item;
    }
}
