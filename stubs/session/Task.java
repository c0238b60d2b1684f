// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package session;

public class Task implements java.lang.Runnable {
    public Task(session.Session a0, int a1) {}
    public void run() {}
}
