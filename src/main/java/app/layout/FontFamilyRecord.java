/*
 * Serializes a font entry of name, alternate name, an int charset and a short pitch family, with
 * record type code 14. Reading and writing use that same field order, so a written record reads
 * back field for field.
 */
package app.layout;

import app.crypto.ByteInput;
import app.crypto.CodePage;

public final class FontFamilyRecord extends RecordBase {
    public int charset;
    public short pitchFamily;
    public String altName;
    public String name;

    @Override
    public final void readFields(RecordStream recordStream) {
        // The first item is skipped before the two strings, which are decoded with the stream's
        // current code page.
        recordStream.skip();
        this.name = recordStream.readString((CodePage) recordStream.codePage);
        this.altName = recordStream.readString((CodePage) recordStream.codePage);

        ByteInput reader = (ByteInput) recordStream.data;
        this.charset = reader.readInt();
        this.pitchFamily = reader.readShort();
    }

    @Override
    public final void writeFields(RecordStream recordStream) {
        recordStream.writeHeader(this.key, (short) 22);

        short opcode = 62;
        recordStream.writeProperty(opcode, CodePage.forId(1200), this.key);
        recordStream.writeShort((short) this.getType());
        // The length counts 14 fixed bytes plus the encoded byte lengths of both strings in the
        // stream's code page; names of 10 and 6 bytes give 30.
        int len = 14 + ((CodePage) recordStream.codePage).encode(this.name).length + ((CodePage) recordStream.codePage).encode(this.altName).length;
        recordStream.writeLength(len);
        recordStream.writeString(this.name);
        recordStream.writeString(this.altName);

        int charSet = this.charset;
        ((ByteInput) recordStream.data).writeInt(charSet);
        recordStream.writeShort(this.pitchFamily);
    }

    public FontFamilyRecord(String str) {
        super(str);
    }

    @Override
    public final int getType() {
        return 14;
    }
}
