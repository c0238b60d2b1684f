// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package extractor;

public class DefaultExtractorInput {
    public int peekPosition;
    public long position;
    public DefaultExtractorInput(upstream.DataReader a0, long a1, long a2) {}
}
