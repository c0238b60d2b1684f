// Stand-in for a renamed internal of an unidentified library; only unreached branches of the merged classes name it.
package core;

public class CoreRunnable implements java.lang.Runnable {
    public CoreRunnable(int a0) {}
    public void run() {}
}
