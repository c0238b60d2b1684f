// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package session;

public class Session {
    public session.DataChannelFactory channelFactory;
    public session.SessionClient client;
    public java.io.IOException error;
    public android.os.Handler handler;
    public long lastSeekUs;
    public Object loaderCallback;
    public boolean needsRestart;
    public long pendingPositionUs;
    public long pendingSeekUs;
    public media.MediaError playbackError;
    public int retryCount;
    public java.util.ArrayList selected;
    public boolean tcpFallbackDone;
    public relay.Relay timelineRelay;
    public java.util.ArrayList tracks;
    public boolean usingTcp;
    public long elapsed() { return 0; }
    public boolean isSeeking() { return false; }
    public void seekTo(long a0) {}
}
