// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package params;

public class AlgorithmParametersUtil {
    public static void loadParameters(java.security.AlgorithmParameters a0, asn1.Asn1Encodable a1) throws java.io.IOException {}
}
