// Stand-in for a renamed WifiUtils + WeakHandler internal; only unreached branches of the merged classes name it.
package receiver;

public class StateReceiver {
    public android.net.wifi.ScanResult scanResult;
}
