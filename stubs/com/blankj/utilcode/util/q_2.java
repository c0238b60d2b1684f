// Stand-in for UtilCode's R8-renamed PathUtils: a(File) is PathUtils' private getAbsolutePath (a file's absolute path, "" for null).
package com.blankj.utilcode.util;

import java.io.File;

public class q_2 {

    /** PathUtils' private getAbsolutePath: "" for null. */
    public static String a(File file) {
        return file == null ? "" : file.getAbsolutePath();
    }
}
