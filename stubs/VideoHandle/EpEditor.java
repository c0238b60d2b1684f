// Stand-in for the EpMedia ffmpeg wrapper (VideoHandle.EpEditor); the ffmpeg-backed body comes in step 6.
package VideoHandle;

public class EpEditor {

    /** Re-encodes src into out at width x height and bitrate (bits/s), reporting to listener. */
    public static void videoCompress(String src, String out, int width, int height, int bitrate, OnEditorListener listener) {
        throw new UnsupportedOperationException("see step 6");
    }
}
