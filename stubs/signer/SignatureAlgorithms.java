// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package signer;

public class SignatureAlgorithms {
    public static java.util.HashMap NAME_TO_OID;
    public static java.util.HashSet NO_PARAMS;
    public static java.util.HashMap PARAMS;
}
