/*
 * Decodes a cell's format. It reads a one-byte index, seeks to the table entry at offset + 2 *
 * index, reads a CellFormat and passes it with the row and column to sink, then restores the read
 * position.
 */
package app.layout;

import app.crypto.ByteInput;
import app.crypto.CharSource;

public final class PackedDataReader extends RecordReader implements CellHandler {
    public CellSink sink;

    public PackedDataReader(ByteInput input) {
        super(input);
    }

    @Override
    public final void decodeInto(ByteInput input, int row, int column) {
        CellFormat format;
        // Masking keeps the index unsigned in 0..255, so index 3 reads from offset + 6.
        int index = input.readByte() & 255;
        CharSource source = input.source;
        long position = source.position();
        try {
            // index 0 means no stored format
            if (index != 0) {
                source.seek(0, this.offset + (index * 2));
                format = CellFormat.read(input, true);
            } else {
                format = new CellFormat();
            }
            sink.accept(row, column, format);
        } finally {
            // Runs even if the read or the sink throws, so the caller always resumes just after
            // the index byte.
            source.seek(0, position);
        }
    }
}
