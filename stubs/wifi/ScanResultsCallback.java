// Stand-in for a renamed WifiUtils + WeakHandler internal; only unreached branches of the merged classes name it.
package wifi;

public class ScanResultsCallback {
    public void onScanResultsReady() {}
}
