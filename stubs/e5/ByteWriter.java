// Stand-in for a renamed OkHttp / Okio / Kotlin internal; only unreached branches of the merged classes name it.
package e5;

public class ByteWriter {
    public Object size;
    public ByteWriter() {}
    public byte[] readByteArray(Object a0) { return null; }
    public void writeByte(int a0) {}
    public void writeUtf8(String a0) {}
}
