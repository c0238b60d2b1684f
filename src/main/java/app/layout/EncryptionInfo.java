/*
 * Reads encryption parameters from XML attributes into public fields, one attribute per call. The
 * caller positions the shared ReadContext on an attribute and calls readEncryptionAttribute. The
 * caller learns from the result whether the name was handled.
 */
package app.layout;

import app.crypto.NameIndex;
import app.crypto.Span;
import app.crypto.XmlTokenReader;

public abstract class EncryptionInfo {
  /**
   * Lookup order matters: each name's position is the case number the switch in
   * readEncryptionAttribute uses, so reordering or inserting names shifts every later field.
   */
  public static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[]{
      "saltSize", "blockSize", "keyBits", "hashSize",
      "cipherAlgorithm", "cipherChaining", "hashAlgorithm", "saltValue", "spinCount"});

  public String cipherAlgorithm, cipherChaining, hashAlgorithm;
  public int blockSize, keyBits, hashSize, spinCount;
  public byte[] saltValue;

  public final boolean readEncryptionAttribute(ReadContext context) {
    String name = ((XmlTokenReader) context.input).getName();
    int index = ATTRIBUTE_NAMES.indexOf(name);
      XmlTokenReader reader = (XmlTokenReader) context.input;
      switch (index) {
        // saltSize is read but not stored
        case 0 -> context.readInt();
        case 1 -> blockSize = context.readInt();
        case 2 -> keyBits = context.readInt();
        case 3 -> hashSize = context.readInt();
        case 4 -> cipherAlgorithm = reader.getText();
        case 5 -> cipherChaining = reader.getText();
        case 6 -> hashAlgorithm = reader.getText();
        // The salt arrives as text and is converted to bytes by Span.decode before it is stored.
        case 7 -> saltValue = Span.decode(reader.getText());
        case 8 -> spinCount = context.readInt();
        // Unknown names consume nothing and return false, leaving the caller to handle or reject
        // the attribute.
        default -> {
          return false;
        }
      }
    return true;
  }
}
