// Stand-in for a renamed WifiUtils + WeakHandler internal; only unreached branches of the merged classes name it.
package task;

public class TimeoutTask implements java.lang.Runnable {
    public void run() {}
}
