// Stand-in for a renamed WifiUtils + WeakHandler internal; only unreached branches of the merged classes name it.
package compat;

public class ExceptionHandler extends java.lang.Exception {
    public static boolean canUseCachedResults() { return false; }
}
