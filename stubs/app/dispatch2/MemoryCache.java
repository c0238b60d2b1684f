// Stand-in for a renamed image-cache library class; only MultiCallback.getInstance(), which nothing calls, makes it.
package app.dispatch2;

public class MemoryCache {
    public MemoryCache(int maxSize) {
    }
}
