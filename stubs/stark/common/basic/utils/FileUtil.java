// Stand-in for the stark framework's FileUtil: timestamped file paths under the app's base folder (UtilCode PathUtils.getFilesPathExternalFirst()).
package stark.common.basic.utils;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {

    private static long sLastStamp;

    /**
     * A new file path base + dir + "/" + timestamp + ext, e.g. generateFilePath("/MyCompress", ".zip");
     * the folder is created, the file is not.
     */
    public static String generateFilePath(String dir, String ext) {
        File folder = new File(PathUtils.getFilesPathExternalFirst() + dir);
        makeDirectories(folder);
        String name = uniqueStamp();
        File file = new File(folder, name + ext);
        int n = 1;
        while (file.exists()) {
            file = new File(folder, name + "_" + (n++) + ext);
        }
        return file.getPath();
    }

    public static boolean makeDirectories(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    static synchronized String uniqueStamp() {
        long now = System.currentTimeMillis();
        if (now <= sLastStamp) now = sLastStamp + 1;
        sLastStamp = now;
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ROOT).format(new Date(now));
    }
}
