// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package signing;

public class EncapContent {
    public asn1.AlgorithmId algorithm;
    public signing.OctetString octets;
}
