package com.valtaza.apkextract.lib.model;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Searches the installed non-system apps by name or package name (case-insensitive substring).
 * Results arrive on the main thread.
 */
public class AeAppSearcher {

    private static AeAppSearcher sInstance;

    private ExecutorService mExecutor;
    /** Bumped by every search and by release, so an older search's result is dropped. */
    private volatile int mSearchSeq;

    private AeAppSearcher() {
    }

    public static synchronized AeAppSearcher getInstance() {
        if (sInstance == null) {
            sInstance = new AeAppSearcher();
        }
        return sInstance;
    }

    public synchronized void search(final String searchContent, @NonNull final ISearchCallback callback) {
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
        final int seq = ++mSearchSeq;
        mExecutor.execute(() -> {
            final List<AppUtils.AppInfo> result = searchNow(searchContent);
            ThreadUtils.runOnUiThread(() -> {
                if (seq == mSearchSeq) {
                    callback.onResult(result);
                }
            });
        });
    }

    /**
     * The search itself, on the calling thread. An empty query matches every app.
     */
    @NonNull
    public static List<AppUtils.AppInfo> searchNow(String searchContent) {
        String key = searchContent == null ? "" : searchContent.trim().toLowerCase(Locale.ROOT);
        List<AppUtils.AppInfo> result = new ArrayList<>();
        PackageManager pm = Utils.getApp().getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (info.applicationInfo == null || AeUtil.isSystemApp(info.applicationInfo)) {
                continue;
            }
            String name = info.applicationInfo.loadLabel(pm).toString();
            if (key.isEmpty() || name.toLowerCase(Locale.ROOT).contains(key)
                    || info.packageName.toLowerCase(Locale.ROOT).contains(key)) {
                result.add(new AppUtils.AppInfo(info.packageName, name, null, info.applicationInfo.sourceDir,
                        info.versionName, info.versionCode, 0, 0, false));
            }
        }
        return result;
    }

    /**
     * Stops the worker thread; results of searches still running are dropped.
     */
    public synchronized void release() {
        mSearchSeq++;
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    public interface ISearchCallback {
        void onResult(List<AppUtils.AppInfo> resultFilteredApps);
    }
}
