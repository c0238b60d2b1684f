// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package hashing;

public class HashingOutputStream extends java.io.OutputStream {
    public Object messageDigest;
    public void write(int b) {}
}
