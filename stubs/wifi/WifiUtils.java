// Stand-in for a renamed WifiUtils + WeakHandler internal; only unreached branches of the merged classes name it.
package wifi;

public class WifiUtils {
    public static boolean connect(android.content.Context a0, android.net.wifi.WifiManager a1, Object a2, Object a3, android.net.wifi.ScanResult a4, Object a5, wifi.ConnectionCallback a6, String a7) { return false; }
    public static void registerReceiver(android.content.Context a0, receiver.StateReceiver a1, android.content.IntentFilter a2) {}
    public static void unregisterReceiver(android.content.Context a0, Object a1) {}
}
