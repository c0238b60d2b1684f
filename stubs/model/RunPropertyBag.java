// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class RunPropertyBag {
    public Object get(int a0) { return null; }
    public Object getInherited(int a0) { return null; }
    public void remove(int a0) {}
    public void set(int a0, Integer a1) {}
    public void set(int a0, model.AttributeSet a1) {}
    public void set(int a0, model.BooleanValue a1) {}
    public void set(int a0, model.Fill a1) {}
    public void set(int a0, model.FontRef a1) {}
    public void set(int a0, model.KeyedAttribute a1) {}
    public void set(int a0, support.FrameFormat a1) {}
}
