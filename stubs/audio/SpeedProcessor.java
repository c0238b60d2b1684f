// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package audio;

public class SpeedProcessor extends audio.AudioProcessor {
    public java.nio.ByteBuffer buffer;
    public audio.AudioFormat inputFormat;
    public java.nio.ByteBuffer outputBuffer;
    public audio.AudioFormat outputFormat;
    public audio.AudioFormat pendingInputFormat;
    public audio.AudioFormat pendingOutputFormat;
    public int pendingOutputSampleRate;
    public float pitch;
    public java.nio.ShortBuffer shortBuffer;
    public float speed;
    public SpeedProcessor() {}
}
