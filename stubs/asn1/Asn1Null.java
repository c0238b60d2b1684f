// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package asn1;

public class Asn1Null extends asn1.Asn1Encodable {
    public static Object INSTANCE;
}
