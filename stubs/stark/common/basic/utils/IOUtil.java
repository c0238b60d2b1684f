// Stand-in for the stark framework's IOUtil: quiet close.
package stark.common.basic.utils;

import java.io.Closeable;

public class IOUtil {

    public static void close(Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable c : closeables) {
            if (c == null) continue;
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
