// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package player;

public interface PlayerListener {
    void onPlayRequested();
    void onPauseRequested();
}
