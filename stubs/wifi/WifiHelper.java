// Stand-in for a renamed WifiUtils + WeakHandler internal; only unreached branches of the merged classes name it.
package wifi;

public class WifiHelper {
    public static Boolean isConnected(android.net.wifi.WifiManager a0, String a1) { return null; }
    public static void removeNetwork(android.net.wifi.WifiManager a0, android.net.wifi.ScanResult a1) {}
}
