// Stand-in for a renamed ExoPlayer internal; only unreached branches of the merged classes name it.
package tasks;

public class ListStyleFamily implements java.lang.Runnable {
    public ListStyleFamily(app.util.Holder a0, reports.StatusReport a1, int a2) {}
    public void run() {}
}
