/*
 * Element backed by a TreeCursor, with one shared static style table whose single rule is stored
 * under key 1 at class load.
 */
package app.layout;

public final class DefaultStyles extends ElementBase {
    public static final StyleMap defaultTable = new StyleMap(19);

    static {
        defaultTable.put(1, new StyleRule(null, null, 2, null));
    }

    public DefaultStyles(TreeCursor treeCursor) {
        super(treeCursor);
    }
}
