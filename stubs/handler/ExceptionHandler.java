// Stand-in for a renamed WeakHandler or WifiUtils + WeakHandler internal; only unreached branches of the merged classes name it.
package handler;

public class ExceptionHandler extends java.lang.Exception {
    public static Boolean isSuppressed() { return null; }
}
