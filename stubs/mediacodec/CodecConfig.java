// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package mediacodec;

public class CodecConfig {
    public mediacodec.CodecInfo codecInfo;
    public Object crypto;
    public Object format;
    public Object surface;
}
