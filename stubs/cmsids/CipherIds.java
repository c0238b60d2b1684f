// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package cmsids;

public class CipherIds {
    public static Object LONG_KEY_CBC;
    public static Object MEDIUM_KEY_CBC;
    public static Object SHORT_KEY_CBC;
    public static Object ZERO_IV_ALT_CBC;
}
