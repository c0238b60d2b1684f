// Stand-in for a renamed WifiUtils + WeakHandler internal; only unreached branches of the merged classes name it.
package wifi;

public class ReceiverHelper {
    public static void registerReceiver(Object a0, Object a1, android.content.IntentFilter a2) {}
    public static void unregisterReceiver(Object a0, Object a1) {}
}
