/*
 * Maps a name string to an int code through its single lookup method.
 */
package app.layout;

public interface NameLookup {
    int lookup(String string);
}
