// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package jcahelper;

public class JcaHelper {
    public java.security.AlgorithmParameters createAlgorithmParameters(String a0) throws java.security.NoSuchAlgorithmException { return null; }
}
