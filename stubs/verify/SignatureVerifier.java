// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package verify;

public class SignatureVerifier {
    public SignatureVerifier() {}
    public SignatureVerifier(java.security.Signature a0) {}
}
