// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package xml;

public class XmlDocumentParser {
    public XmlDocumentParser(String a0) {}
    public Object parse(org.xmlpull.v1.XmlPullParser a0) { return null; }
}
