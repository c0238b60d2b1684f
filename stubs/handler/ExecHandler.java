// Stand-in for a renamed WeakHandler or WifiUtils + WeakHandler internal; only unreached branches of the merged classes name it.
package handler;

public class ExecHandler {
    public ExecHandler() {}
    public void postDelayed(Object a0, long a1) {}
    public void removeCallbacks(misc.DelayedRunnable a0) {}
}
