// Stand-in for a renamed AndroidVideoCache internal; only unreached branches of the merged classes name it.
package common;

public class CacheException extends java.io.IOException {
    public CacheException(String a0) {}
    public CacheException(String a0, java.io.IOException a1) {}
}
