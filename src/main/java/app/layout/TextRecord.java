/*
 * Named record that reads a text string and then, if a marker byte follows, the inherited named
 * fields. When writing it emits the name, a counted copy of the name, the type from getType and
 * the text.
 */
package app.layout;

import app.crypto.ByteInput;
import app.crypto.CodePage;

public final class TextRecord extends NamedRecord {
  public String text;

  @Override
  public final void readFields(RecordStream stream) {
    text = stream.readString((CodePage) stream.codePage);
    // The marker byte is skipped before delegating, so the parent reader starts at its own fields.
    if (stream.peekByte() == 47) {
      ((ByteInput) stream.input).skip();
      super.readFields(stream);
    }
  }

  @Override
  public final void writeFields(RecordStream stream) {
    stream.writeName(name, (short) 22);
    stream.writeCounted((short) 62, CodePage.forCodePage(1200), name);
    // The value written here is the 51 returned by getType.
    stream.writeType((short) this.getType());
    stream.writeText(text);
  }

  @Override
  public final int getType() {
    return 51;
  }

  public TextRecord(String name) {
    super(name);
  }
}
