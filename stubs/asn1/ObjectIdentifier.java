// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package asn1;

public class ObjectIdentifier {
    public String id;
}
