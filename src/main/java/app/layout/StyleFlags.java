package app.layout;

import app.crypto.Hashes;

/**
 * Value holder for bold, italic, underline, size and weight, hashed by folding each field in with
 * multiplier 397 and XOR.
 */
public final class StyleFlags {
    public boolean bold;

    public boolean italic;

    public boolean underline;

    public int size;

    public int weight;

    @Override
    public final int hashCode() {
        int flag = this.bold ? 1 : 0;
        int[] table = Hashes.table;
        // Fields are folded in the order bold, italic, size, underline, weight, so all-false flags
        // with zero size and weight hash to 0.
        return (((flag * 397 ^ (italic ? 1 : 0)) * 397 ^ size) * 397 ^ (underline ? 1 : 0)) * 397 ^ weight;
    }

    public StyleFlags() {
        this.size = 0;
    }
}
