// Stand-in for a renamed AndroidVideoCache internal; only unreached branches of the merged classes name it.
package shared;

public class SharedHolder {
    public Object value;
}
