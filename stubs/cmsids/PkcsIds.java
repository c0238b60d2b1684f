// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package cmsids;

public class PkcsIds {
    public static asn1.ObjectIdentifier ZERO_IV_CBC;
}
