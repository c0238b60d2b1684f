// Stand-in for a renamed ZXing internal; only unreached branches of the merged classes name it.
package modular;

public class ModulusField {
    public app.util.Holder zero;
    public Integer add(Object a0, int a1) { return null; }
    public Integer add(int a0, Object a1) { return null; }
    public Integer add(int a0, int a1) { return null; }
    public Integer multiply(int a0, int a1) { return null; }
}
