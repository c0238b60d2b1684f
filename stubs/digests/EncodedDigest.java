// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package digests;

public class EncodedDigest {
    public java.io.ByteArrayOutputStream content;
}
