// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package dash;

public class Iso8601Parser {
    public Iso8601Parser() {}
}
