// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package extractor;

public class Extractor {
    public void init(media.ExtractorOutput a0) {}
    public boolean sniff(extractor.DefaultExtractorInput a0) throws java.io.EOFException { return false; }
}
