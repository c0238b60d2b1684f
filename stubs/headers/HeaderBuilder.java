// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package headers;

public class HeaderBuilder {
    public Object multimap;
    public HeaderBuilder(int a0) {}
}
