// Stand-in for a renamed AndroidVideoCache internal; only unreached branches of the merged classes name it.
package files;

public class FileUtil {
    public static void makeDirectories(java.io.File a0) {}
}
