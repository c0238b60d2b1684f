// Stand-in for a renamed WifiUtils + WeakHandler internal; only unreached branches of the merged classes name it.
package wifi;

public class WifiLog {
    public static void log(String a0) {}
}
