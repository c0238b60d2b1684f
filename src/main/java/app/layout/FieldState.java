/*
 * A plain mutable holder that pairs a row index and a column index with an ObjectEntry cell value.
 */
package app.layout;

import app.crypto.ObjectEntry;

public final class FieldState {
    public int rowIndex;
    public int columnIndex;
    public ObjectEntry cellValue;

}
