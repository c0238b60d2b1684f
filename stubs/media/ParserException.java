// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package media;

public class ParserException extends java.io.IOException {
    public ParserException(String a0, Object a1, boolean a2, int a3) {}
}
