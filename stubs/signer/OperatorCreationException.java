// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package signer;

public class OperatorCreationException extends java.lang.Exception {
    public OperatorCreationException(String a0, java.security.GeneralSecurityException a1) {}
}
