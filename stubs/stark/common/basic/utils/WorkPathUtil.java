// Stand-in for the stark framework's WorkPathUtil: work files (converted videos, PDFs, copies) under base/work.
package stark.common.basic.utils;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;

public class WorkPathUtil {

    public static String getWorkDir(String sub) {
        File dir = new File(PathUtils.getFilesPathExternalFirst() + "/work/" + sub);
        FileUtil.makeDirectories(dir);
        return dir.getPath();
    }

    /** A new path for a video derived from srcPath, keeping its extension (".mp4" when it has none). */
    public static String generateVideoFilePath(String srcPath) {
        String ext = MimeUtils.getExtension(srcPath);
        return new File(getWorkDir("video"), FileUtil.uniqueStamp() + "." + (ext.isEmpty() ? "mp4" : ext)).getPath();
    }

    public static String generatePdfFilePath() {
        return new File(getWorkDir("pdf"), FileUtil.uniqueStamp() + ".pdf").getPath();
    }

    /**
     * The path of name in the copy folder; with makeUnique a timestamp is put before the name so
     * that it never names an existing file.
     */
    public static String generateFilePathByNameInCopyDir(String name, boolean makeUnique) {
        String fileName = makeUnique ? FileUtil.uniqueStamp() + "_" + name : name;
        return new File(getWorkDir("copy"), fileName).getPath();
    }
}
