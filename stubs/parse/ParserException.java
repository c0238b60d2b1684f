// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package parse;

public class ParserException extends java.io.IOException {
    public ParserException(String a0, Object a1, boolean a2, int a3) {}
    public static RuntimeException createForMalformedManifest(Object a0, org.xmlpull.v1.XmlPullParserException a1) { return null; }
}
