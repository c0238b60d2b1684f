// Stand-in for a renamed ByteDance APMPlus or ZXing internal; only unreached branches of the merged classes name it.
package core;

public class CrashMonitor {
    public void prepare() {}
}
