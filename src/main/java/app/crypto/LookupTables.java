/*
 * Static data only: a 27-entry array of three-int records, a 17-by-10 int grid, and one char
 * derived from the record count.
 */
package app.crypto;

public abstract class LookupTables {
    /**
     * Every record's third value is 6. Second values run 1 to 10, then tens up to 90, then 100 to
     * 400. Five records hold −1 in both of their first two places.
     */
    public static final LookupSupport.Entry[] TABLE_ENTRIES = {
            new LookupSupport.Entry(4, 1, 6),
            new LookupSupport.Entry(4, 2, 6),
            new LookupSupport.Entry(4, 3, 6),
            new LookupSupport.Entry(4, 4, 6),
            new LookupSupport.Entry(4, 5, 6),
            new LookupSupport.Entry(5, 6, 6),
            new LookupSupport.Entry(5, 7, 6),
            new LookupSupport.Entry(4, 8, 6),
            new LookupSupport.Entry(7, 9, 6),
            new LookupSupport.Entry(3, 10, 6),
            new LookupSupport.Entry(-1, -1, 6),
            new LookupSupport.Entry(3, 20, 6),
            new LookupSupport.Entry(3, 30, 6),
            new LookupSupport.Entry(-1, -1, 6),
            new LookupSupport.Entry(3, 40, 6),
            new LookupSupport.Entry(-1, -1, 6),
            new LookupSupport.Entry(3, 50, 6),
            new LookupSupport.Entry(3, 60, 6),
            new LookupSupport.Entry(3, 70, 6),
            new LookupSupport.Entry(-1, -1, 6),
            new LookupSupport.Entry(3, 80, 6),
            new LookupSupport.Entry(-1, -1, 6),
            new LookupSupport.Entry(3, 90, 6),
            new LookupSupport.Entry(2, 100, 6),
            new LookupSupport.Entry(1, 200, 6),
            new LookupSupport.Entry(1, 300, 6),
            new LookupSupport.Entry(0, 400, 6)
    };

    /**
     * Each row has ten columns. Every value other than −1 and 100 is the index of another row,
     * from 1 to 16, so no entry leads back to row 0. Rows 4, 6 and 15 have a single entry that is
     * not −1, in the last column.
     */
    public static final int[][] TRANSITIONS = {
            {1, 10, 10, 9, 8, 8, 8, 14, -1, -1},
            {2, 3, 3, 4, -1, -1, -1, 15, 100, 11},
            {-1, -1, 13, 4, -1, -1, -1, 15, -1, 12},
            {-1, -1, -1, 6, -1, -1, -1, 15, -1, 5},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, 7},
            {-1, -1, -1, 100, 100, 100, 100, 100, -1, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, 7},
            {-1, -1, -1, -1, 100, 100, 100, 100, -1, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1, 100, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1, 100, 7},
            {-1, -1, -1, 4, -1, -1, -1, 15, 100, 5},
            {100, 100, 100, 100, 100, 100, 100, 100, -1, -1},
            {-1, -1, 100, 100, 100, 100, 100, 100, -1, -1},
            {-1, -1, -1, 6, -1, -1, -1, 15, -1, 5},
            {-1, -1, -1, -1, -1, -1, -1, -1, 100, 16},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, 16},
            {-1, -1, -1, -1, -1, 100, 100, -1, -1, -1}
    };

    /**
     * Tied to the record count: 27 entries give 1487 + 27 = 1514, so adding or removing a record
     * changes it.
     */
    public static final char BASE_CHAR = (char) (1487 + TABLE_ENTRIES.length);
}
