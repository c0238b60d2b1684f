// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package display;

public interface DisplayHelper {
    void register(media.IndexedPayCallback a0);
    void unregister();
}
