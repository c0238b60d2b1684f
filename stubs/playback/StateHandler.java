// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package playback;

public class StateHandler {
    public StateHandler() {}
    public void onStateChanged(int a0) {}
}
