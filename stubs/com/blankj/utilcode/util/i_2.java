// Stand-in for R8-merged UtilCode (com.blankj) FileUtils helpers named i_2: hands on to the real FileUtils of UtilCode 1.31.1.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

public class i_2 {

    /** FileUtils.listFilesInDirWithFilter(dir, filter, recursive) */
    public static ArrayList<File> s(File dir, FileFilter filter, boolean isRecursive) {
        return new ArrayList<>(FileUtils.listFilesInDirWithFilter(dir, filter, isRecursive));
    }

    /**
     * FileUtils.copy(src, dest); when dest is an existing folder the file is copied into it under
     * its own name (FileUtils would try to replace the folder).
     */
    public static boolean a(String srcPath, String destPath) {
        File src = FileUtils.getFileByPath(srcPath);
        File dest = FileUtils.getFileByPath(destPath);
        if (src == null || dest == null) return false;
        if (dest.isDirectory() && !src.isDirectory()) {
            dest = new File(dest, src.getName());
        }
        return FileUtils.copy(src, dest);
    }
}
