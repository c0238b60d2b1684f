// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public interface AttributeTarget {
    void setAttribute(int a0, model.AttributeSet a1);
    void setFill(model.Fill a0);
}
