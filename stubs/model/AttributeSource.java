// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public interface AttributeSource {
    Object getRawValue(int a0);
    Object getValue(int a0);
    Object getResolvedValue(int a0);
}
