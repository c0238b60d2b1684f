// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class ParagraphPropertyBag {
    public void clear() {}
    public Object get(int a0) { return null; }
    public Object getEffective(int a0) { return null; }
    public Object getInherited(int a0) { return null; }
    public Object getOverride(int a0) { return null; }
    public void remove(int a0) {}
    public void set(int a0, Integer a1) {}
    public void set(int a0, Object a1) {}
    public void set(int a0, model.AttributeSet a1) {}
    public void set(int a0, model.CloneableAttribute a1) {}
    public void set(int a0, model.KeyedAttribute a1) {}
    public void set(int a0, model.TabStops a1) {}
}
