// Stand-in for a renamed WifiUtils + WeakHandler internal; only unreached branches of the merged classes name it.
package timeout;

public class TimeoutGuard {
    public Object handler;
    public android.net.wifi.ScanResult scanResult;
    public Object task;
}
