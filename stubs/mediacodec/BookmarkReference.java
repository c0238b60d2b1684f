// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package mediacodec;

public interface BookmarkReference {
    codecs.CodecAdapter startInstance(mediacodec.CodecConfig a0) throws java.io.IOException;
}
