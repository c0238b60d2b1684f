package app.layout;

import app.crypto.Compression;

public final class ByteHolder {
  public int index;
  public byte[] data;

  /**
   * Starts with the shared empty array rather than null.
   */
  public ByteHolder() {
    this.data = Compression.EMPTY_BYTES;
  }

  // Leaves the data array unset
  public ByteHolder(int unused) {}
}
