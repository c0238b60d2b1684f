// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package digests;

public class DigestValue {
    public asn1.AlgorithmId algorithm;
    public Object value;
}
