// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package x509;

public class AlgorithmIdentifier {
    public asn1.ObjectIdentifier algorithm;
    public asn1.Asn1Encodable parameters;
    public AlgorithmIdentifier(asn1.ObjectIdentifier a0) {}
    public AlgorithmIdentifier(asn1.ObjectIdentifier a0, Object a1) {}
    public AlgorithmIdentifier(asn1.ObjectIdentifier a0, asn1.Asn1Encodable a1) {}
}
