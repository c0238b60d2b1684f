// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package webvtt;

public class CueInfo {
    public subtitle.Cue cue;
    public long endTimeUs;
    public long startTimeUs;
}
