package com.valtaza.apkextract.lib.model;

import androidx.annotation.NonNull;

/**
 * An exported APK file and the app it was taken from.
 */
public class AeExportInfo {

    public String appName;
    public String pkgName;
    public String versionName;
    /** Path of the exported APK file. */
    public String filePath;

    public AeExportInfo() {
    }

    public AeExportInfo(String appName, String pkgName, String versionName, String filePath) {
        this.appName = appName;
        this.pkgName = pkgName;
        this.versionName = versionName;
        this.filePath = filePath;
    }

    @NonNull
    @Override
    public String toString() {
        return "AeExportInfo{appName='" + appName + "', pkgName='" + pkgName + "', versionName='" + versionName
                + "', filePath='" + filePath + "'}";
    }
}
