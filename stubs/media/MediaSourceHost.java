// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package media;

public class MediaSourceHost {
    public media.DrmEventDispatcher drmDispatcher;
    public media.EventDispatcher eventDispatcher;
    public media.MaskingTimeline timeline;
    public Object createEventDispatcher(Object a0) { return null; }
}
