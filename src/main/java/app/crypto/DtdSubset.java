/*
 * Holds a parsed DTD's declarations: entity, element and attribute tables, notations and flags.
 * The constructor keeps references to the collections passed in and derives one more flag from the
 * unparsed entities. The static helpers merge maps so that the entry already present for a name
 * wins, and report a notation clash.
 */
package app.crypto;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DtdSubset {
    public final HashMap generalEntities;
    public final HashSet notations;
    public final HashMap elements;
    public final HashSet attributes;
    public final HashMap entityRefs;
    public final HashMap unparsedEntities;
    public final boolean standalone;
    public final boolean hasNotationEntities;
    public final boolean hasExternalSubset;

    public DtdSubset(boolean standalone, HashMap generalEntities, HashSet notations, HashMap elements, HashSet attributes, HashMap entityRefs, HashMap unparsedEntities, boolean hasExternalSubset) {
        this.standalone = standalone;
        this.generalEntities = generalEntities;
        this.notations = notations;
        this.elements = elements;
        this.attributes = attributes;
        this.entityRefs = entityRefs;
        this.unparsedEntities = unparsedEntities;
        this.hasExternalSubset = hasExternalSubset;
        // Becomes true at the first unparsed entity with a non-null notation, and the scan stops
        // there. A null map leaves it false.
        boolean result = false;
        if (unparsedEntities != null) {
            Iterator iterator = unparsedEntities.values().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                if (((UnparsedEntity) iterator.next()).notation != null) {
                    result = true;
                    break;
                }
            }
        }
        this.hasNotationEntities = result;
    }

    /**
     * Local values win: each extra entry is put, and any displaced non-null value is put back.
     * Example: local {a=1} and extra {a=2, b=3} end as {a=1, b=3}. A key mapped to null in local
     * takes the extra value.
     */
    public static void mergeKeepingExisting(HashMap local, HashMap extra) {
        Iterator entries = extra.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            Object key = entry.getKey();
            Object previous = local.put(key, entry.getValue());
            if (previous != null) {
                local.put(key, previous);
            }
        }
    }

    /**
     * Always throws. Both declarations must be DataHolder instances whose data is a
     * SourceLocation. The existing one's location goes into the message, and the incoming one's
     * location goes into the exception.
     */
    public static void throwNotationRedefined(NotationDecl existing, NotationDecl incoming) throws DtdParseException {
        throw new DtdParseException(MessageFormat.format("Trying to redefine notation \"{0}\" (originally defined at {1})", incoming.name, ((SourceLocation) ((DataHolder) existing).data).toString()), (SourceLocation) ((DataHolder) incoming).data, 1);
    }

    public volatile transient List cachedList = null;
    public final transient List emptyList = null;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[DTDSubset: ");
        // A null entity map is reported as 0.
        return TextHelpers.Builders.appendAndFinish(builder, " general entities]", generalEntities == null ? 0 : generalEntities.size());
    }
}
