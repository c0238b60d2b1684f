// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package signer;

public class Signer {
    public static Object create(asn.DerCollection a0, asn1.AlgorithmId a1, relay.Relay a2) { return null; }
}
