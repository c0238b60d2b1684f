// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package asn;

public class DerSet extends asn.DerObject {
    public static Iterable elements(asn.DerObject a0) { return null; }
}
