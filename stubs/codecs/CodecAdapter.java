// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package codecs;

public class CodecAdapter {
    public CodecAdapter(android.media.MediaCodec a0, android.os.HandlerThread a1, android.os.HandlerThread a2) {}
    public static void configure(codecs.CodecAdapter a0, Object a1, Object a2, Object a3) {}
    public void release() {}
}
