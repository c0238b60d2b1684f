// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package asn;

public class CertEntry {
    public asn.DerObject toDer() { return null; }
}
