// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package asn1;

public class OctetString {
    public static asn1.OctetString getInstance(asn1.Asn1Encodable a0) { return null; }
    public byte[] getOctets() { return null; }
}
