// Stand-in for a renamed ByteDance APMPlus or ZXing internal; only unreached branches of the merged classes name it.
package core;

public class StepResult {
    public boolean finished;
    public Object information;
    public StepResult(core.Token a0, boolean a1) {}
    public StepResult(Object a0, boolean a1) {}
}
