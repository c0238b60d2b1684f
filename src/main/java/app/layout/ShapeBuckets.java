/*
 * Groups selector rules by selector kind. addGroup gathers the selectors of one kind into a single
 * SelectorRule with their declarations. Kind 0 is stored in defaultBuckets and other kinds in a
 * map created on first use. listFor returns the stored rules for a kind, or the shared empty list.
 */
package app.layout;

import app.crypto.FloatConverter;
import app.crypto.XmlSupport;
import java.util.ArrayList;
import java.util.HashMap;

public final class ShapeBuckets {

    public HashMap<Integer, ArrayList<SelectorRule>> buckets;
    public final ArrayList<SelectorRule> defaultBuckets = new ArrayList<SelectorRule>();

    public final ArrayList<SelectorRule> listFor(int seriesIndex) {
        if (seriesIndex == 0) {
            return this.defaultBuckets;
        }

        ArrayList<SelectorRule> result;
        if (this.buckets != null && (result = (ArrayList<SelectorRule>) FloatConverter.getOrNull(this.buckets, seriesIndex)) != null) {
            return result;
        }

        // The same shared list is returned for every kind that has no rules, so callers must not
        // add to it.
        return EMPTY_LIST;
    }

    public final void addGroup(int seriesIndex, ArrayList<Selector> all, DeclarationBlock entries) {
        ArrayList<Selector> group = new ArrayList<>();
        for (Selector shape : all) {
            if (shape.kind() == seriesIndex) {
                XmlSupport.addAndGetIndex(group, shape);
            }
        }
        // If no selector has the requested kind, nothing is stored. For example, kinds 0, 2, 2
        // with seriesIndex 2 append one rule holding two selectors to bucket 2.
        if (group.size() > 0) {
            Selector[] shapes = group.toArray(new Selector[0]);
            SelectorRule bucket = new SelectorRule(shapes, entries);
            if (seriesIndex == 0) {
                XmlSupport.addAndGetIndex(this.defaultBuckets, bucket);
            } else {
                if (this.buckets == null) {
                    this.buckets = new HashMap<>();
                }
                ArrayList<SelectorRule> list = (ArrayList<SelectorRule>) FloatConverter.getOrNull(this.buckets, seriesIndex);
                if (list == null) {
                    list = new ArrayList<>();
                    this.buckets.put(seriesIndex, list);
                }
                XmlSupport.addAndGetIndex(list, bucket);
            }
        }
    }

    /**
     * A single shared instance, so rules added through it are visible to every user of INSTANCE.
     */
    public static final ShapeBuckets INSTANCE = new ShapeBuckets();

    public static final ArrayList EMPTY_LIST = new ArrayList(0);


}
