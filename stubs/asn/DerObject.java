// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package asn;

public class DerObject {
    public byte[] encode(String a0) { return null; }
}
