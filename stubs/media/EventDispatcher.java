// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package media;

public class EventDispatcher {
    public Object listeners;
    public Object mediaPeriodId;
    public int windowIndex;
    /**
     * Ignores every argument and leaves the fields unset, whereas ExoPlayer's dispatcher stores
     * them and passes them to each listener callback.
     */
    public EventDispatcher(Object a0, int a1, media.MediaPeriodId a2, long a3) {}
    public void downstreamFormatChanged(media.MediaLoadData a0) {}
    public void loadCanceled(media.LoadEventInfo a0, media.MediaLoadData a1) {}
    public void loadCompleted(media.LoadEventInfo a0, Object a1) {}
    public void loadCompleted(media.LoadEventInfo a0, media.MediaLoadData a1) {}
    public void loadError(media.LoadEventInfo a0, Object a1, java.io.IOException a2, boolean a3) {}
    public void loadError(media.LoadEventInfo a0, media.MediaLoadData a1, java.io.IOException a2, boolean a3) {}
    public void loadStarted(media.LoadEventInfo a0, media.MediaLoadData a1) {}
    public void upstreamDiscarded(media.MediaLoadData a0) {}
    public void loadStarted(media.LoadEventInfo a0, Object a1, int a2, Object a3, int a4, Object a5, long a6, long a7) {}
}
