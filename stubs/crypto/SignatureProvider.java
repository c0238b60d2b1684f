// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package crypto;

public class SignatureProvider {
    public Object helper;
    public SignatureProvider(convert.DocConverter a0) {}
    public java.security.Signature getSignature(signing.SignatureRequest a0) { return null; }
    public static java.security.Signature createRawSignature(crypto.SignatureProvider a0, x509.AlgorithmIdentifier a1, java.security.PublicKey a2) { return null; }
}
