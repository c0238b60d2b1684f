// Stand-in for a renamed internal of an unidentified library; only unreached branches of the merged classes name it.
package pool;

public class ObjectPool {
    public ObjectPool(int a0, float a1, boolean a2) {}
}
