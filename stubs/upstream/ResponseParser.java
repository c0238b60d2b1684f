// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package upstream;

public interface ResponseParser {
    Object parse(android.net.Uri a0, upstream.DataSourceInputStream a1) throws java.io.IOException;
}
