// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package der;

public class ContentException extends java.lang.Exception {
    public ContentException(String a0) {}
    public ContentException(String a0, ClassCastException a1) {}
    public ContentException(String a0, IllegalArgumentException a1) {}
    public ContentException(String a0, java.io.IOException a1) {}
}
