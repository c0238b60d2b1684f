// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package jca;

public class DualSignatureVerifier extends verify.SignatureVerifier {
    public DualSignatureVerifier(java.security.Signature a0, java.security.Signature a1) {}
}
