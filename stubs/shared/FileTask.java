// Stand-in for a renamed AndroidVideoCache internal; only unreached branches of the merged classes name it.
package shared;

public class FileTask implements java.lang.Runnable {
    public FileTask(shared.SharedHolder a0, java.io.File a1) {}
    public void run() {}
}
