// Stand-in for a renamed WifiUtils + WeakHandler internal; only unreached branches of the merged classes name it.
package wifi;

public class WifiConnector {
    public wifi.ConnectionCallback callback;
    public android.content.Context context;
    public Object handler;
    public Object networkHelper;
    public Object password;
    public Object scanReceiver;
    public android.net.wifi.ScanResult scanResult;
    public String ssid;
    public receiver.StateReceiver stateReceiver;
    public timeout.TimeoutGuard timeoutGuard;
    public long timeoutMs;
    public android.net.wifi.WifiManager wifiManager;
    public static void log(String a0) {}
}
