// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package signing;

public class Certificate {
    public Object content;
    public static signing.Certificate getInstance(Object a0) { return null; }
}
