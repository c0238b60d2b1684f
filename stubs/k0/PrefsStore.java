// Stand-in for a renamed Alipay SDK internal; only unreached branches of the merged classes name it.
package k0;

public class PrefsStore {
    public static String getString(android.content.Context a0, Object a1, String a2, Object a3) { return null; }
    public static void putString(android.content.Context a0, Object a1, String a2, String a3) {}
}
