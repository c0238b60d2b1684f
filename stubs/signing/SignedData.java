// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package signing;

public class SignedData {
    public asn.DerCollection certificates;
    public signing.EncapContent encapContent;
    public signing.Version version;
    public static signing.SignedData getInstance(Object a0) { return null; }
}
