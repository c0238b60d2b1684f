package lookup;

import com.valtaza.doc.selector.R;

import java.util.HashMap;

/**
 * Layout tags of the document selector's binding layouts and their layout ids.
 */
public final class LayoutIdLookup {

    public static final HashMap<String, Integer> keys = new HashMap<>(2);

    static {
        keys.put("layout/fragment_def_doc_sel_0", R.layout.fragment_def_doc_sel);
        keys.put("layout/item_def_doc_0", R.layout.item_def_doc);
    }

    private LayoutIdLookup() {
    }
}
