// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package cms;

public class EnvelopedDataHelper {
    public static java.util.Map BASE_CIPHER_NAMES;
    public jcahelper.JcaHelper jcaHelper;
    public javax.crypto.Cipher createCipher(asn1.ObjectIdentifier a0) { return null; }
}
