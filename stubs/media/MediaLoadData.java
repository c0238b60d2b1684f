// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package media;

public class MediaLoadData {
    public int dataType;
    public long mediaEndTimeMs;
    public long mediaStartTimeMs;
    public format.Format trackFormat;
    public Object trackSelectionData;
    public int trackSelectionReason;
    public int trackType;
    public MediaLoadData(int a0, int a1, format.Format a2, int a3, Object a4, long a5, long a6) {}
}
