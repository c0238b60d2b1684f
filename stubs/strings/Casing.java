// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package strings;

public class Casing {
    public static String upper(String a0) { return null; }
}
