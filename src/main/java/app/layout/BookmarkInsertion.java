/*
 * Inserts a bookmark start at the separator of its owning complex field, doing the work while a
 * suspend scope on the field's document is held open.
 */
package app.layout;

public final class BookmarkInsertion extends ItemBase {
    public final String bookmarkName;

    public BookmarkInsertion(ComplexField field, String bookmarkName) {
        super(field);
        this.bookmarkName = bookmarkName;
    }

    @Override
    public final void applyBookmark() {
        ComplexField field = (ComplexField)owner;

        SuspendScope hookHandle = field.document.suspend();
        try {
            // The builder works on the document of the field's begin node and is then moved to the
            // separator, so the bookmark starts at the separator and not at the field begin.
            NodeBuilder builder = new NodeBuilder(((FieldBegin)((ComplexField)owner).fieldRange.begin).getDocument());
            builder.moveTo((FieldSeparator)field.fieldRange.separator);

            builder.getFormat().setActive(true);
            builder.startBookmark(bookmarkName, false);
        }
        finally {
            // Disposing in finally ends the suspension even when moving or inserting throws.
            hookHandle.dispose();
        }
    }
}
