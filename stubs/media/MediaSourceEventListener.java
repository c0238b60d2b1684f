// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package media;

public interface MediaSourceEventListener {
    void onLoadCanceled(int a0, media.MediaPeriodId a1, media.LoadEventInfo a2, media.MediaLoadData a3);
    void onLoadCompleted(int a0, media.MediaPeriodId a1, media.LoadEventInfo a2, media.MediaLoadData a3);
    void onLoadStarted(int a0, media.MediaPeriodId a1, media.LoadEventInfo a2, media.MediaLoadData a3);
    void onLoadError(int a0, media.MediaPeriodId a1, media.LoadEventInfo a2, media.MediaLoadData a3, java.io.IOException a4, boolean a5);
    void onDownstreamFormatChanged(int a0, media.MediaPeriodId a1, media.MediaLoadData a2);
    void onUpstreamDiscarded(int a0, media.MediaPeriodId a1, media.MediaLoadData a2);
}
