// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package session;

public class ReaderState {
    public int firstSequence;
    public long firstTime;
    public boolean started;
}
