// Stand-in for R8-merged UtilCode (com.blankj) helpers named h_2: the private ZipUtils and RomUtils members (with RomUtils' brand lists and ROM info) the merged classes use.
package com.blankj.utilcode.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import device.RomInfo;

public class h_2 {

    // RomUtils' brand name lists (RomUtils keeps them private).
    public static final String[] b = {"huawei"};
    public static final String[] c = {"vivo"};
    public static final String[] d_3 = {"xiaomi"};
    public static final String[] e_3 = {"oppo"};
    public static final String[] f = {"leeco", "letv"};
    public static final String[] g = {"360", "qiku"};
    public static final String[] h = {"zte"};
    public static final String[] i = {"oneplus"};
    public static final String[] j = {"nubia"};
    public static final String[] k = {"coolpad", "yulong"};
    public static final String[] l = {"lg", "lge"};
    public static final String[] m = {"google"};
    public static final String[] n = {"samsung"};
    public static final String[] o = {"meizu"};
    public static final String[] p = {"lenovo"};
    public static final String[] q = {"smartisan", "deltainno"};
    public static final String[] r = {"htc"};
    public static final String[] s = {"sony"};
    public static final String[] t = {"gionee", "amigo"};
    public static final String[] u = {"motorola"};
    /** The cached ROM info (RomUtils' bean). */
    public static RomInfo v;

    /** ZipUtils' private zipFile(File, String rootPath, ZipOutputStream, String comment) without a comment: adds srcFile (recursively) under rootPath. */
    public static boolean V(File srcFile, String rootPath, ZipOutputStream zos) throws IOException {
        rootPath = rootPath + (TextUtils.isEmpty(rootPath) ? "" : File.separator) + srcFile.getName();
        if (srcFile.isDirectory()) {
            File[] fileList = srcFile.listFiles();
            if (fileList == null || fileList.length <= 0) {
                zos.putNextEntry(new ZipEntry(rootPath + '/'));
                zos.closeEntry();
            } else {
                for (File file : fileList) {
                    if (!V(file, rootPath, zos)) return false;
                }
            }
        } else {
            InputStream is = null;
            try {
                is = new FileInputStream(srcFile);
                zos.putNextEntry(new ZipEntry(rootPath));
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    zos.write(buffer, 0, len);
                }
                zos.closeEntry();
            } finally {
                if (is != null) is.close();
            }
        }
        return true;
    }

    /** RomUtils' private isRightRom: brand or manufacturer contains one of names. */
    public static boolean L(String brand, String manufacturer, String... names) {
        for (String name : names) {
            if (brand.contains(name) || manufacturer.contains(name)) return true;
        }
        return false;
    }

    /** RomUtils' private getRomVersion: the system property, or Build.DISPLAY when it is empty. */
    public static String y(String propertyName) {
        String ret = "";
        if (!TextUtils.isEmpty(propertyName)) {
            ret = systemProperty(propertyName);
        }
        if (TextUtils.isEmpty(ret) || ret.equals("unknown")) {
            ret = Build.DISPLAY;
        }
        return TextUtils.isEmpty(ret) ? "unknown" : ret;
    }

    private static String systemProperty(String name) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, name, "");
        } catch (Exception e) {
            return "";
        }
    }
}
