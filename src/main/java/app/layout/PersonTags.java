/*
 * Holds the known person-related tag names and reports an error naming the current unexpected tag
 * or attribute.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.NameIndex;
import app.crypto.XmlTokenReader;

public abstract class PersonTags {
  public static final NameIndex PERSON_TAG_NAMES =
      new NameIndex(new String[]{"person", "author", "presenceInfo", "providerId", "userId"});

  public static void rejectUnexpected(ReadContext context) {
    // The reader's current name fills the {0} placeholder in the message.
    Bits.reportError("Tag or attribute with name '{0}' is unexpected.", ((XmlTokenReader) context.input).getName());
  }
}
