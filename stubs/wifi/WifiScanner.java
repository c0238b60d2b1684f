// Stand-in for a renamed WifiUtils + WeakHandler internal; only unreached branches of the merged classes name it.
package wifi;

public class WifiScanner {
    public Object context;
    public wifi.ScanFailureListener failureListener;
    public wifi.ScanResultsCallback scanResultsCallback;
    public Object scanResultsListener;
    public Object scanResultsReceiver;
    public media.Cancellable timeoutTask;
    public android.net.wifi.WifiManager wifiManager;
    public Object wifiStateReceiver;
    public static void log(String a0) {}
}
