// Stand-in for a renamed WifiUtils + WeakHandler internal; only unreached branches of the merged classes name it.
package logging;

public class Logger {
    public static void log(Throwable a0) {}
}
