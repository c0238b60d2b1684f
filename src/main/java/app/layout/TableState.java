/*
 * Paragraph style holding a closed flag, a cursor and items.
 */
package app.layout;

import java.util.ArrayList;

public final class TableState extends ParagraphStyle {
    public boolean closed;
    public Cursor cursor;
    public ArrayList items;
}
