// Stand-in for a renamed OkHttp / Okio / Kotlin internal; only unreached branches of the merged classes name it.
package hyperlink;

public class Connection {
    public java.util.List calls;
    public long idleAtNanos;
    public boolean noNewExchanges;
    public java.net.Socket socket;
}
