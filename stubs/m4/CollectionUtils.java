// Stand-in for kotlin-stdlib's collectionSizeOrDefault under an R8 name (m4.CollectionUtils).
package m4;

import kotlin.collections.CollectionsKt;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** The size of a Collection, else 10 (Kotlin's default guess for other iterables). */
    public static int sizeOrDefault(Iterable<?> iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
