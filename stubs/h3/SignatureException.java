// Stand-in for a renamed APK-signing-block / channel reader internal; only unreached branches of the merged classes name it.
package h3;

public class SignatureException extends java.lang.Exception {
    public SignatureException(String a0) {}
}
