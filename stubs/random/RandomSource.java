// Stand-in for a renamed internal of an unidentified library; only unreached branches of the merged classes name it.
package random;

public class RandomSource {
    public static java.security.SecureRandom shared;
    public static java.security.SecureRandom get() { return null; }
}
