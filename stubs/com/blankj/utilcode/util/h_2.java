// Stand-in for R8-merged UtilCode (com.blankj) helpers named h_2: hands on to the real UtilCode 1.31.1 members (CollectionUtils, Utils, UriUtils, ConvertUtils, SizeUtils, AppUtils, ZipUtils, RomUtils).
package com.blankj.utilcode.util;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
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

    /** CollectionUtils.isEmpty */
    public static boolean I(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }

    /** Utils.getApp */
    public static Application j() {
        return Utils.getApp();
    }

    /** UriUtils.file2Uri (a FileProvider content Uri) */
    public static Uri i(File file) {
        return UriUtils.file2Uri(file);
    }

    /** UriUtils.uri2File */
    public static File Q(Uri uri) {
        return UriUtils.uri2File(uri);
    }

    /** ConvertUtils.byte2FitMemorySize(bytes, precision) */
    public static String c(int precision, long bytes) {
        return ConvertUtils.byte2FitMemorySize(bytes, precision);
    }

    /** SizeUtils.dp2px */
    public static int f(float dp) {
        return SizeUtils.dp2px(dp);
    }

    /** AppUtils.getAppIcon */
    public static Drawable k(String packageName) {
        return AppUtils.getAppIcon(packageName);
    }

    /** AppUtils.getAppName */
    public static String o(String packageName) {
        return AppUtils.getAppName(packageName);
    }

    /** AppUtils.getAppVersionName */
    public static String s(String packageName) {
        return AppUtils.getAppVersionName(packageName);
    }

    /** AppUtils.getAppPath */
    public static String p(String packageName) {
        return AppUtils.getAppPath(packageName);
    }

    /** AppUtils.getAppInfo, as the renamed bean c; null when the package is not installed. */
    public static com.blankj.utilcode.util.c m(String packageName) {
        AppUtils.AppInfo info = AppUtils.getAppInfo(packageName);
        return info == null ? null : new com.blankj.utilcode.util.c(info);
    }

    /** AppUtils.getAppVersionCode */
    public static int r() {
        return AppUtils.getAppVersionCode();
    }

    /** ZipUtils.unzipFile */
    public static List<File> P(String zipFilePath, String destDirPath) throws IOException {
        return ZipUtils.unzipFile(zipFilePath, destDirPath);
    }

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
