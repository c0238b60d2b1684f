// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package upstream;

public class DataSourceInputStream extends java.io.InputStream {
    public int read() { return -1; }
}
