// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package oids;

public class Identifiers {
    public static asn1.AlgorithmId DIGEST_ID;
}
