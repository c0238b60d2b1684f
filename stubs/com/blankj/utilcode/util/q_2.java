// Stand-in for UtilCode's R8-renamed PathUtils: b() = PathUtils.getFilesPathExternalFirst() (the app's base folder), a(File) = its absolute path.
package com.blankj.utilcode.util;

import java.io.File;

public class q_2 {

    public static String b() {
        return PathUtils.getFilesPathExternalFirst();
    }

    /** PathUtils' private getAbsolutePath: "" for null. */
    public static String a(File file) {
        return file == null ? "" : file.getAbsolutePath();
    }
}
