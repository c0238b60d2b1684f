// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package asn;

public class DerReader {
    public DerReader(byte[] a0) {}
    public Object readObject() throws java.io.IOException { return null; }
}
