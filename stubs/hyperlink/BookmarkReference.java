// Stand-in for a renamed OkHttp / Okio / Kotlin internal; only unreached branches of the merged classes name it.
package hyperlink;

public class BookmarkReference {
    public boolean cleanupRunning;
    public java.util.ArrayDeque connections;
    public long keepAliveNanos;
    public int pruneAndGetAllocationCount(hyperlink.Connection a0, long a1) { return 0; }
}
