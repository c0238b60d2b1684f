// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package track;

public interface BorderStyle {
    track.Segment getSampleFormat(int a0, int a1);
    void onMediaChunk(track.Packet a0);
    default tracks.TrackSink track(Object a0, int a1) { return null; }
}
