// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package media;

public class DrmEventDispatcher {
    public Object listeners;
    public Object mediaPeriodId;
    public int windowIndex;
    public DrmEventDispatcher(java.util.concurrent.CopyOnWriteArrayList a0, int a1, Object a2) {}
    public DrmEventDispatcher(java.util.concurrent.CopyOnWriteArrayList a0, int a1, media.MediaPeriodId a2) {}
}
