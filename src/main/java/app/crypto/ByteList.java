/*
 * Keeps bytes in buffer, where only the first size slots are meaningful. add and insertAll grow it
 * through ensureCapacity, which copies the live bytes into a larger array. equals and hashCode
 * read only those first size bytes, so spare capacity never affects them. toString joins them as
 * signed decimals separated by spaces.
 */
package app.crypto;

/**
 Growable byte list that supports appending single bytes and inserting arrays in the middle.
*/
public final class ByteList {

  public static final byte[] EMPTY_BYTES = { };
  public byte[] buffer;
  public int size;

  /**
   Grows the buffer to hold at least `minimum` bytes, doubling its length when that suffices.
  */
  public final void ensureCapacity (int minimum) {
    if (buffer.length < minimum) {
      // An empty buffer jumps to 4. Length 4 with minimum 5 becomes 8, but minimum 20 becomes 20,
      // since doubling alone is too small.
      int num = ((buffer.length == 0) ? 4 : (buffer.length * 2));
      if (num < minimum) num = minimum;
      if (num != buffer.length) {
        BitConverter.checkNonNegative(num, "value");
        if (num < size) throw new IllegalArgumentException("The specified capacity is less than the current size.\r\nParameter name: value");
        if (num > 0) {
          byte[] byteArray = new byte[num];
          // Only the live bytes are copied; the rest of the new array stays zero.
          if (size > 0) BitConverter.copy(buffer, 0, 0, size, byteArray);
          buffer = byteArray;
        }
        else buffer = EMPTY_BYTES;
      }
    }
  }

  /**
   Appends `item`, growing the backing buffer if it reached capacity.
  */
  public final void add (byte item) {
    ensureCapacity(size + 1);
    buffer[size++] = item;
  }

  /**
   Returns the first position at or after `index` that holds `target`, or -1.
*/
  public final int indexOf (byte target, int index) {
    // count runs from index to size, so only live bytes are searched. An index past size makes
    // count negative and throws.
    int count = size - index;
    BitConverter.checkNonNegative(index, "index");
    BitConverter.checkNonNegative(count, "count");
    if (index + count > size) throw new IllegalArgumentException("The given index or/and count specify an invalid offset length.");
    byte[] value = buffer;
    if (value == null) throw new NullPointerException("array");
    if (index < 0 || index > value.length) throw new IllegalArgumentException("startIndex");
    if (count < 0 || index + count > value.length) throw new IllegalArgumentException("count");
    // For example, with size 5 and index 2, positions 2, 3 and 4 are checked.
    for (int i = index; i < index + count; i++) if (target == value[i]) return i;
    return -1;
  }

  /**
   Inserts the bytes of `temp` at `location` into the list.
  */
  public final void insertAll (int location, byte[] temp) {
    BitConverter.checkNotNull(temp, "array");
    int len = temp.length;
    BitConverter.checkIndex(location, size);
    if (len == 0) return;
    ensureCapacity(size + len);
    // Shifts the tail right by len to open a gap. With location 1, size 3 and len 2, bytes 1..2
    // move to 3..4.
    if (location < size) BitConverter.copy(buffer, location, location + len, size - location, buffer);
    // When the list's own array is inserted, the gap is filled from the unshifted head and then
    // from the tail that was already moved right.
    if (buffer == temp) {
      BitConverter.copy(buffer, 0, location, location, buffer);
      BitConverter.copy(buffer, location + len, location * 2, size - location, buffer);
    }
    else BitConverter.copy(temp, 0, location, len, buffer);
    size += len;
  }

  @Override
  public final boolean equals (Object obj) {
    if (obj != null) {
      if (this == obj) return true;
      if (obj.getClass () != ByteList.class) return false;
      ByteList temp = (ByteList) obj;
      if (this == temp) return true;
      if (size != temp.size) return false;
      for (int i = 0; i < size; i++) {
        BitConverter.checkIndex(i, size - 1);
        byte item = buffer[i];
        BitConverter.checkIndex(i, temp.size - 1);
        if (item != temp.buffer[i]) return false;
      }
      return true;
    }
    return false;
  }

  @Override
  public final int hashCode () {
    int item = 0;
    byte[] byteArray = buffer;
    for (int i = 0, len = size; i < len; i++) {
      // Each step multiplies by 397 and XORs the signed byte. For bytes {1, 2}: 0*397^1 = 1, then
      // 1*397^2 = 399. An empty list hashes to 0.
      int temp = item * 397;
      byte temp0 = byteArray[i];
      item = temp ^ temp0;
    }
    return item;
  }

  @Override
  public final String toString () {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < size; i++) {
      if (i != 0) b.append(" ");
      b.append(buffer[i]);
    }
    return b.toString();
  }

  /**
   * Starts with the shared zero-length array, so the first add grows it to 4.
   */
  public ByteList () {
    buffer = EMPTY_BYTES;
  }

  public ByteList (byte[] temp) {
    // Copies the argument, so later changes to that array do not reach the list; size is its
    // length.
    System.arraycopy(temp, 0, buffer = new byte[size = temp.length], 0, temp.length);
  }

  // The capacity is not used; the buffer is left unset.
  public ByteList (int capacity) {
  }
}
