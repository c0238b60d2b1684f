package app.layout;

import app.crypto.NameIndex;
import app.crypto.BufferStream;
import app.crypto.ByteInput;
import app.crypto.DigestStream;
import app.crypto.CodePage;
import app.crypto.Container;

public class EmbeddedObject extends ObjectBase {
  public static final NameIndex knownClsids = new NameIndex(new String[]{"5512d122-5cc6-11cf-8d67-00aa00bdce1d", "5512d118-5cc6-11cf-8d67-00aa00bdce1d", "5512d110-5cc6-11cf-8d67-00aa00bdce1d", "5512d11c-5cc6-11cf-8d67-00aa00bdce1d", "5512d11a-5cc6-11cf-8d67-00aa00bdce1d"});
  public String content;

  @Override
  public final boolean isEmbedded() {
    return true;
  }

  public EmbeddedObject(Container node) {
    super(node);
    BufferStream stream = node.getStream("\u0003OCXDATA");
    ByteInput input = new ByteInput(stream, 1);
    String clsid = (new DigestStream(input.read(16))).hash("D");
    knownClsids.check(clsid);
    int length = (int)(stream.end() - stream.start());
    byte[] readLength = input.read(length);
    // The remaining stream data is UTF-16LE text
    this.content = CodePage.forCodePage(1200).decode(readLength);
  }

  public EmbeddedObject(int kind) {
    super(kind);
  }
}
