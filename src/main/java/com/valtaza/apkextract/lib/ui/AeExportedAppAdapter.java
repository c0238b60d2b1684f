/*
 * Fills each exported-APK row with the app name, a line of version and path, and an icon parsed
 * from the APK file. The line is just the path when the version is null or empty, and otherwise
 * reads, for example, "1.2  /x/a.apk". When the file cannot be parsed, the row falls back to the
 * system's default app icon.
 */
package com.valtaza.apkextract.lib.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtaza.apkextract.lib.R;
import com.valtaza.apkextract.lib.model.AeExportInfo;

/**
 * Rows of the exported APKs: the app's icon (read from the APK file), name, version and file path,
 * and a more button.
 */
public class AeExportedAppAdapter extends BaseQuickAdapter<AeExportInfo, BaseViewHolder> {

    public AeExportedAppAdapter() {
        super(R.layout.item_ae_exported_app);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AeExportInfo item) {
        holder.setText(R.id.item_export_app_name, item.appName);
        String version = item.versionName == null ? "" : item.versionName;
        holder.setText(R.id.item_export_app_desc, version.isEmpty() ? item.filePath : version + "  " + item.filePath);
        Drawable icon = loadIcon(item.filePath);
        if (icon != null) {
            holder.setImageDrawable(R.id.item_export_app_icon, icon);
        } else {
            holder.setImageResource(R.id.item_export_app_icon, android.R.drawable.sym_def_app_icon);
        }
    }

    private Drawable loadIcon(String apkPath) {
        if (apkPath == null) {
            return null;
        }
        PackageManager pm = getContext().getPackageManager();
        // Parses the APK file on disk rather than an installed package, and gives null if the file
        // is missing or unreadable as a package.
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        ApplicationInfo appInfo = info.applicationInfo;
        // loadIcon reads resources from these source paths, so pointing both at the archive lets
        // the icon come from the APK itself.
        appInfo.sourceDir = apkPath;
        appInfo.publicSourceDir = apkPath;
        return appInfo.loadIcon(pm);
    }
}
