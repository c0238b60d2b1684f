// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package media;

public class MediaError {
    public MediaError(java.io.IOException a0) {}
    public MediaError(String a0) {}
    public MediaError(String a0, java.io.IOException a1) {}
}
