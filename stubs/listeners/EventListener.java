// Stand-in for a renamed ExoPlayer internal; only unreached branches of the merged classes name it.
package listeners;

public interface EventListener {
}
