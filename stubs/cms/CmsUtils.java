// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package cms;

public class CmsUtils {
    public static java.util.HashSet KNOWN_ALGORITHMS;
}
