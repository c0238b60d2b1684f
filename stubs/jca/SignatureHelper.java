// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package jca;

public class SignatureHelper {
    public java.security.Signature createSignature(x509.AlgorithmIdentifier a0) { return null; }
}
