// Stand-in for a renamed WifiUtils + WeakHandler internal; only unreached branches of the merged classes name it.
package logging;

public class FieldMarker {
    public static void debug(String a0) {}
}
