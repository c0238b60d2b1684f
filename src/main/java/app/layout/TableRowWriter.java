/*
 * Handles one cell record in one of two modes chosen at construction. Mode 0 reads a target index
 * and a column span, and uses the current cell count as the new cell's id. It resolves the cell
 * text through the token and string tables and inserts a TableCell at the slot. It then points the
 * target Cell at that id. Every other mode inserts an empty placeholder Cell and reads nothing.
 */
package app.layout;

import app.crypto.Base;
import app.crypto.BitUtils;
import app.crypto.ByteInput;
import app.tables.OpenIdClient;
import java.util.ArrayList;

public final class TableRowWriter implements CellHandler {
    public final int mode;
    public OpenIdClient context;

    public TableRowWriter(int handlerType) {
        this.mode = handlerType;
    }

    @Override
    public final void writeRow(ByteInput input, int slot, int rowIndex) {
        switch (this.mode) {
            case 0:
                OpenIdClient state = this.context;
                IndexedSource cells = (IndexedSource) state.rows;
                int globalCount = ((ArrayList) cells.items).size();
                int targetIndex = input.readInt();
                int colspan = input.readUnsignedShort() & 0xFFFF;
                int refId = ((Base) ((Holder) state.tokens).value).tokenFor(globalCount);
                int lookup = BitUtils.lookup(Constants.TABLE.mask, refId);
                String textValue;
                // MIN_VALUE means the token has no mask entry, so the text comes from the string
                // table at refId - 1 and the lookup is reset to 0; otherwise the text is empty.
                if (lookup == Integer.MIN_VALUE) {
                    textValue = ((StringTable) ((Holder) state.strings).value).stringAt(refId - 1);
                    lookup = 0;
                } else {
                    textValue = "";
                }
                cells.insert(slot, new TableCell(null, globalCount, textValue, lookup, colspan));
                ((Cell) ((ArrayList) ((IndexedSource) state.cells).items).get(targetIndex)).index = globalCount;
                return;
            default:
                OpenIdClient formatState = this.context;
                formatState.getClass();
                Cell placeholder = new Cell(null);
                ((IndexedSource) formatState.cells).insert(slot, placeholder);
                return;
        }
    }
}
