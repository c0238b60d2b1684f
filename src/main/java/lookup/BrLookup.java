package lookup;

import android.util.SparseArray;

/**
 * Binding variable ids of the document selector and their names; it declares none but the "_all" id 0.
 */
public final class BrLookup {

    public static final SparseArray<String> keys = new SparseArray<>(1);

    static {
        keys.put(0, "_all");
    }

    private BrLookup() {
    }
}
