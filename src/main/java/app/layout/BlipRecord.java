/*
 * Reads and writes a record made of fixed-width fields (a 16-byte guid among them), optionally
 * followed by child records, of which only a PictureRecord is kept. readFrom reads the fixed
 * fields, then reads child records until header.size bytes past the body start have been used.
 * writeWithSize writes the body and then the picture. When there is a picture, it seeks back and
 * rewrites the body so that dataSize holds the size the picture reported, which is only known
 * after the picture has been written.
 */
package app.layout;

import app.crypto.ByteInput;

public final class BlipRecord extends RecordBase {
    public int compressionType;
    public int version;
    public byte[] guid;
    public int width;
    public int dataSize;
    public int height;
    public int checksum;
    public int tagFlag;
    public int nameLength;
    public int cacheFlag;
    public int extraFlag;
    public PictureRecord picture;
    public boolean hasPicture;

    public BlipRecord() {
        super(61447, 2);
    }

    @Override
    public final void readFrom(ByteInput byteInput) {
        // The end of this record's content lies header.size bytes past the body start, so
        // header.size must already be set when readFrom runs.
        int n2 = (int) (byteInput.stream.position() + this.header.size);
        this.compressionType = byteInput.readUnsignedByte() & 0xFF;
        this.version = byteInput.readUnsignedByte() & 0xFF;
        this.guid = byteInput.readBytes(16);
        this.width = byteInput.readUnsignedShort();
        this.dataSize = byteInput.readInt();
        this.height = byteInput.readInt();
        this.checksum = byteInput.readInt();
        this.tagFlag = byteInput.readUnsignedByte() & 0xFF;
        this.nameLength = byteInput.readUnsignedByte() & 0xFF;
        this.cacheFlag = byteInput.readUnsignedByte() & 0xFF;
        this.extraFlag = byteInput.readUnsignedByte() & 0xFF;
        // A record with a name is rejected before any child records are read.
        if (this.nameLength > 0) {
            throw new IllegalStateException("Found a BLIP with a name and this is not yet supported.");
        }
        // Reads child records until the end position. Other children are parsed and discarded, and
        // a later PictureRecord replaces an earlier one.
        while (byteInput.stream.position() < n2) {
            RecordBase record = DocumentHelper.readShape(byteInput);
            if (!PictureRecord.class.isInstance(record)) {
                record = null;
            }
            PictureRecord pictureRecord = (PictureRecord) record;
            if (pictureRecord != null) {
                this.picture = pictureRecord;
                this.hasPicture = true;
            }
        }
    }

    @Override
    public final void writeWithSize(RecordWriter recordWriter) {
        // The body's start position is kept so the body can be overwritten once the real dataSize
        // is known.
        int n = (int) ((ByteInput) recordWriter.stream).stream.position();
        this.writeBody(recordWriter);
        // Without a picture, dataSize is written as it stands.
        if (this.hasPicture) {
            // writeSize writes the picture, and the size it returns becomes the new dataSize.
            this.dataSize = this.picture.writeSize(recordWriter);
            ByteInput output = (ByteInput) recordWriter.stream;
            int n2 = (int) output.stream.position();
            // Seeks back and overwrites the body with the updated dataSize, then returns to the
            // end so later writes follow the picture. This works because writeBody writes the same
            // fixed-width fields each time.
            output.stream.seek(n);
            this.writeBody(recordWriter);
            output.stream.seek(n2);
        }
    }

    /**
     * Writes the fields in the same order readFrom reads them. The stream must be a ByteInput,
     * because the casts throw ClassCastException otherwise.
     */
    public final void writeBody(RecordWriter recordWriter) {
        recordWriter.writeByte((byte) this.compressionType);
        recordWriter.writeByte((byte) this.version);
        byte[] guid = this.guid;
        ((ByteInput) recordWriter.stream).writeBytes(guid);
        short s = (short) this.width;
        ByteInput output = (ByteInput) recordWriter.stream;
        output.writeShort(s);
        recordWriter.writeInt(this.dataSize);
        recordWriter.writeInt(this.height);
        output.writeInt((int) (this.checksum & 0xFFFFFFFFL));
        recordWriter.writeByte((byte) this.tagFlag);
        recordWriter.writeByte((byte) this.nameLength);
        recordWriter.writeByte((byte) this.cacheFlag);
        recordWriter.writeByte((byte) this.extraFlag);
    }
}
