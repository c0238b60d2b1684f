package app.crypto;

/**
 Record holding a sequence of flag-prefixed fields, with an optional length-prefixed extra
 segment signalled by flag bit 0x100.
*/
public final class PackedPayload extends RecordBase {

  public boolean hasExtra;
  public byte[] data;
  public byte[] extra;

  /**
   Writes the header, the collected field bytes and, when present, the length-prefixed extra segment.
*/
  @Override
  public final void writeTo (OutputStream2 target) {
    writeHeader(target);
    // The field bytes are written without a length prefix; only the extra segment carries one.
    target.writeBytes(this.data.length, this.data);
    if (hasExtra) {
      target.writeLength(this.extra.length);
      target.writeBytes(this.extra.length, this.extra);
    }
  }

  /**
   Reads fields while flag bit 0x20 is set. Each field's flag and second value are stored as two
   bytes each, followed by the field bytes whose count depends on the flag.
*/
  public final void readRecords (TableReader reader) {
    BufferStream buffer = new BufferStream(0);
    try {
      CodePage.setCodePage(1200);
      short flag;
      byte[] bytes = new byte[16];
      do {
        flag = reader.readShort();
        short length = reader.readShort();
        // The byte count is 2, or 4 with bit 1, plus one size from bits 8, 64 and 128, checked in
        // that order. For flag 0x29 it is 4 + 2 = 6.
        int chars = (Bits.hasBit(flag, (short) 1) ? 4 : 2);
        if (Bits.hasBit(flag, (short) 8)) {
          chars += 2;
        }
        else if (Bits.hasBit(flag, (short) 64)) {
          chars += 4;
        }
        else if (Bits.hasBit(flag, (short) 128)) {
          chars += 8;
        }
        byte[] b = reader.source.readBytes(chars);
        // Each value is written as two bytes, low byte of the toLittleEndian result first.
        short squashed = Bits.toLittleEndian((short) (flag & 65535));
        bytes[0] = (byte) squashed;
        bytes[1] = (byte) (squashed >>> 8);
        buffer.write(bytes, 0, 2);
        short squashed0 = Bits.toLittleEndian((short) (length & 65535));
        bytes[0] = (byte) squashed0;
        bytes[1] = (byte) (squashed0 >>> 8);
        buffer.write(bytes, 0, 2);
        buffer.write(b, 0, b.length);
      }
      while (Bits.hasBit(flag, (short) 32));
      // Only the last field's flag decides hasExtra.
      this.hasExtra = Bits.hasBit(flag, (short) 256);
      this.data = buffer.toByteArray();
    }
    finally {
      // In finally so the buffer is closed even when a read throws.
      buffer.close();
    }
  }
}
