// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package crypto;

public class SignatureProvider {
    public SignatureProvider(convert.DocConverter a0) {}
    public java.security.Signature getSignature(signing.SignatureRequest a0) { return null; }
}
