/*
 * A mutable pair of start and end indices, with no checks on either.
 */
package app.layout;

public final class IntRange {
    public int endIndex;
    public int startIndex;
}
