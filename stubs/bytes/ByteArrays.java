// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package bytes;

public class ByteArrays {
    public static byte[] copy(Object a0) { return null; }
}
