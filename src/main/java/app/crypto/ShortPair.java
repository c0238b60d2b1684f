/*
 * Mutable pair of short values named low and high.
 */
package app.crypto;

public final class ShortPair {
   public short low;
   public short high;
}
