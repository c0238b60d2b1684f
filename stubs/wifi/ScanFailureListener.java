// Stand-in for a renamed WifiUtils + WeakHandler internal; only unreached branches of the merged classes name it.
package wifi;

public class ScanFailureListener {
    public void onFailure(int a0) {}
}
