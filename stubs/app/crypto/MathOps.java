// Stand-in for a renamed ExoPlayer or document engine internal; only unreached branches of the merged classes name it.
package app.crypto;

public class MathOps {
    public static void emitFormat(formats.FormatBuilder a0, tracks.TrackSink a1) {}
}
