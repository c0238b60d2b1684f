package app.layout;

/**
 * Declares queries over a node: text, label, length, flags, the adjacent nodes before and after
 * it, a field start, a format run separator and a range. It also declares indexIn, which takes a
 * font set and a style reference. Implementations supply all behaviour.
 */
public interface RangeNode {
    boolean isLocked();
    int getLength();
    AdjacentNode getFollowing();
    boolean isOpen();
    boolean isInline();
    boolean isBold();
    String getText();
    FieldBegin getStart();
    FieldSeparator getFormatRun();
    boolean isVisible();
    Layout getRange();
    boolean isEmpty();
    boolean isDeleted();
    String getLabel();
    boolean isRoot();
    AdjacentNode getPrevious();
    int indexIn(FontSet context, StyleRef descriptor);
    boolean isFirst();
}
