// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package order;

public class SortComparator implements java.util.Comparator {
    public SortComparator(int a0) {}
    public int compare(Object a0, Object a1) { return 0; }
}
