// Stand-in for a renamed BouncyCastle or WeakHandler internal; only unreached branches of the merged classes name it.
package misc;

public class DelayedRunnable {
}
