// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package operator;

public class SignatureProvider {
    public Object helper;
    public static java.security.Signature createRawSignature(operator.SignatureProvider a0, x509.AlgorithmIdentifier a1, java.security.PublicKey a2) { return null; }
}
