// Stand-in for a renamed WifiUtils + WeakHandler internal; only unreached branches of the merged classes name it.
package compat;

public class ReceiverCompat {
    public static android.content.Intent registerReceiver(android.content.Context a0, android.content.IntentFilter a1) { return null; }
}
