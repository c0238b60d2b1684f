package com.valtaza.apkextract.lib.model;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies installed apps' APK files into the export folder and keeps the list of what is there.
 * Listeners are told of each addition and deletion on the main thread.
 */
public class AeExporter {

    private static final String EXPORT_DIR_NAME = "apkExport";

    private static AeExporter sInstance;

    private final List<AeExportInfo> mExportInfos = new ArrayList<>();
    private final List<ExportListener> mListeners = new ArrayList<>();
    private File mExportDir;
    private boolean mLoaded;

    private AeExporter() {
    }

    public static synchronized AeExporter getInstance() {
        if (sInstance == null) {
            sInstance = new AeExporter();
        }
        return sInstance;
    }

    /**
     * The folder the APKs go to; by default "apkExport" in the app's external files folder (or
     * its internal files folder when there is no external storage).
     */
    @NonNull
    public synchronized File getExportDir() {
        if (mExportDir == null) {
            File base = Utils.getApp().getExternalFilesDir(null);
            if (base == null) {
                base = Utils.getApp().getFilesDir();
            }
            mExportDir = new File(base, EXPORT_DIR_NAME);
        }
        return mExportDir;
    }

    public synchronized void setExportDir(@NonNull File exportDir) {
        mExportDir = exportDir;
        mExportInfos.clear();
        mLoaded = false;
    }

    /**
     * A copy of the list of exported APKs, read from the export folder on first use.
     */
    @NonNull
    public synchronized List<AeExportInfo> getExportInfos() {
        if (!mLoaded) {
            mLoaded = true;
            File[] files = getExportDir().listFiles();
            if (files != null) {
                PackageManager pm = Utils.getApp().getPackageManager();
                for (File file : files) {
                    if (file.isFile() && file.getName().endsWith(".apk")) {
                        mExportInfos.add(readInfo(pm, file));
                    }
                }
            }
        }
        return new ArrayList<>(mExportInfos);
    }

    /**
     * Copies the APK of the installed app pkgName into the export folder as "name_version.apk".
     *
     * @return the new entry, or null if the app is not installed or the copy failed
     */
    @Nullable
    public AeExportInfo export(@NonNull String pkgName) {
        PackageManager pm = Utils.getApp().getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        if (appInfo == null || TextUtils.isEmpty(appInfo.sourceDir)) {
            return null;
        }
        String appName = appInfo.loadLabel(pm).toString();
        String versionName = packageInfo.versionName == null ? "" : packageInfo.versionName;
        String fileName = (versionName.isEmpty() ? appName : appName + "_" + versionName) + ".apk";
        File dest = new File(getExportDir(), fileName.replaceAll("[\\\\/:*?\"<>|]", "_"));
        if (!FileUtils.copy(new File(appInfo.sourceDir), dest)) {
            return null;
        }
        final AeExportInfo info = new AeExportInfo(appName, pkgName, versionName, dest.getAbsolutePath());
        synchronized (this) {
            getExportInfos();
            for (int i = mExportInfos.size() - 1; i >= 0; i--) {
                if (info.filePath.equals(mExportInfos.get(i).filePath)) {
                    mExportInfos.remove(i);
                }
            }
            mExportInfos.add(0, info);
        }
        ThreadUtils.runOnUiThread(() -> {
            for (ExportListener listener : new ArrayList<>(mListeners)) {
                listener.onAddExportInfo(info);
            }
        });
        return info;
    }

    /**
     * Deletes the exported APK file and its entry.
     */
    public void delExport(@NonNull final AeExportInfo info) {
        if (info.filePath != null) {
            FileUtils.delete(info.filePath);
        }
        synchronized (this) {
            mExportInfos.remove(info);
        }
        ThreadUtils.runOnUiThread(() -> {
            for (ExportListener listener : new ArrayList<>(mListeners)) {
                listener.onDelExportInfo(info);
            }
        });
    }

    public void addListener(ExportListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void delListener(ExportListener listener) {
        mListeners.remove(listener);
    }

    private static AeExportInfo readInfo(PackageManager pm, File file) {
        String path = file.getAbsolutePath();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 0);
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            return new AeExportInfo(FileUtils.getFileNameNoExtension(file), null, null, path);
        }
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        appInfo.sourceDir = path;
        appInfo.publicSourceDir = path;
        return new AeExportInfo(appInfo.loadLabel(pm).toString(), packageInfo.packageName, packageInfo.versionName, path);
    }
}
