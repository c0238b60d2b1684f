// Stand-in for a renamed ByteDance APMPlus or ZXing internal; only unreached branches of the merged classes name it.
package core;

public class CoreGlobals {
    public static android.content.Context appContext;
    public static core.CrashMonitor monitor;
}
