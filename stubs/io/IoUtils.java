// Stand-in for a renamed OkHttp internal; only unreached branches of the merged classes name it.
package io;

public class IoUtils {
    public static void closeQuietly(java.net.Socket a0) {}
}
