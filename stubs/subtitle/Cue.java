// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package subtitle;

public class Cue {
    public float line;
    public subtitle.CueBuilder buildUpon() { return null; }
}
