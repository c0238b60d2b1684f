package bindinglookup;

import java.util.HashMap;

/**
 * Layout tags of the PDF module and their layout ids; the module has no binding layouts.
 */
public final class LayoutIdMap {

    public static final HashMap<String, Integer> keys = new HashMap<>(0);

    private LayoutIdMap() {
    }
}
