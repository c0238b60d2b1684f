package com.valtaza.apkextract.lib.model;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Package-manager and file helpers of the APK extractor.
 */
public class AeUtil {

    /**
     * Package names of the installed apps that are not part of the system image (updated system
     * apps count as system apps).
     */
    @NonNull
    public static List<String> getNoSystemInstalledPackageNames() {
        List<String> names = new ArrayList<>();
        PackageManager pm = Utils.getApp().getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if (!isSystemApp(info.applicationInfo)) {
                names.add(info.packageName);
            }
        }
        return names;
    }

    public static boolean isSystemApp(ApplicationInfo appInfo) {
        if (appInfo == null) {
            return false;
        }
        return (appInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
    }

    /**
     * A content Uri for the file, served by the app's file provider, so that other apps and the
     * transfer can read it.
     */
    public static Uri file2Uri(@NonNull File file) {
        return UriUtils.file2Uri(file);
    }
}
