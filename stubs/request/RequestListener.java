// Stand-in for a renamed ad SDK internal; only unreached branches of the merged classes name it.
package request;

public interface RequestListener {
}
