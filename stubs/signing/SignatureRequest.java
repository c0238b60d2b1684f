// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package signing;

public class SignatureRequest {
}
