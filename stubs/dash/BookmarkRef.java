// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package dash;

public class BookmarkRef {
    public long elapsedRealtimeOffsetMs;
    public media.EventDispatcher eventDispatcher;
    public long expiredManifestPublishTimeUs;
    public int firstPeriodId;
    public android.os.Handler handler;
    public upstream.LoadErrorHandlingPolicy loadErrorPolicy;
    public upstream.Loader loader;
    public manifest.DashManifest manifest;
    public dash.ManifestLoadException manifestFatalError;
    public long manifestLoadEndTimestampMs;
    public boolean manifestLoadPending;
    public long manifestLoadStartTimestampMs;
    public android.net.Uri manifestUri;
    public Object manifestUriLock;
    public Runnable refreshManifestRunnable;
    public int staleManifestReloadAttempt;
    public Object upstreamSource;
    /**
     * Empty here, whereas ExoPlayer's DashMediaSource uses these to load the NTP time offset,
     * report canceled loads and rebuild its timeline.
     */
    public void loadNtpTimeOffset() {}
    public void onLoadCanceled(upstream.ParsingLoadable a0) {}
    public void processManifest(boolean a0) {}
}
