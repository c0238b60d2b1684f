// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package iter;

public class ItemIterator {
    public boolean hasNext() { return false; }
    public Object next() { return null; }
}
