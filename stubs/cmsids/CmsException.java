// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package cmsids;

public class CmsException extends java.lang.Exception {
    public CmsException(String a0, java.io.IOException a1) {}
}
