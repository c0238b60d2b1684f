// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package session;

public class SessionClient implements listeners.EventListener {
    public boolean active;
    public Object address;
    public Object currentSession;
    public app.dispatch2.MultiCallback owner;
    public Object pendingRequest;
    public session.Loader reader;
    public void close() {}
    public Object openSocket(Object a0) throws java.io.IOException { return null; }
}
