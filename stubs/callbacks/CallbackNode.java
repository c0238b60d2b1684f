// Stand-in for a renamed WeakHandler internal; only unreached branches of the merged classes name it.
package callbacks;

public class CallbackNode {
    public java.util.concurrent.locks.ReentrantLock lock;
    public callbacks.CallbackNode next;
    public callbacks.CallbackNode prev;
    public Object runnable;
    public Object wrapper;
    public CallbackNode(java.util.concurrent.locks.ReentrantLock a0, Runnable a1) {}
    public CallbackNode(java.util.concurrent.locks.ReentrantLock a0, Object a1) {}
    public misc.DelayedRunnable remove() { return null; }
}
