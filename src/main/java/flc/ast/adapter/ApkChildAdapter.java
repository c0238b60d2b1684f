/*
 * Renders a ChildBean row in one of two modes, chosen by the public installedMode flag. In the
 * first mode the bean's path is treated as a package name for AppUtils lookups. In the second it
 * is treated as an apk file on disk, parsed through PackageManager for its icon and shown with its
 * file name, folder and size. Parent adapters such as ApkRecordAdapter set showCheckbox,
 * lastPosition and installedMode before calling setList, so rows bind with those values.
 */
package flc.ast.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.R;
import flc.ast.bean.ChildBean;
import flc.ast.databinding.ItemRvChildAppStyleBinding;

import java.io.File;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class ApkChildAdapter extends BaseDBRVAdapter<ChildBean, ItemRvChildAppStyleBinding> {

    /**
     * When false, the checkbox is hidden whatever the bean's selection state.
     */
    public boolean showCheckbox;
    /**
     * Adapter position of the row whose tag is hidden. ApkRecordAdapter sets it to the last index,
     * so the final entry shows no tag.
     */
    public int lastPosition;

    /**
     * When true, getPath() carries a package name rather than a file path.
     */
    public boolean installedMode;

    public ApkChildAdapter() {
        super(R.layout.item_rv_child_app_style, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemRvChildAppStyleBinding> holder, ChildBean item) {
        super.convert(holder, item);

        ItemRvChildAppStyleBinding itemRvChildAppStyleBinding = holder.getDataBinding();

        if (installedMode) {
            // In this mode the bean's path is handed to AppUtils where a package name is expected.
            itemRvChildAppStyleBinding.ivChildAppStyleIcon.setImageDrawable(AppUtils.getAppIcon(item.getPath()));

            String appName = AppUtils.getAppName(item.getPath()) + "(" + AppUtils.getAppVersionName(item.getPath()) + ")";
            itemRvChildAppStyleBinding.tvChildAppStyleName.setText(appName);

            itemRvChildAppStyleBinding.tvChildAppStylePkg.setText(item.getPath());
            String appPath = AppUtils.getAppPath(item.getPath());
            String fileSize = FileUtils.getSize(appPath);
            itemRvChildAppStyleBinding.tvChildAppStyleSize.setText(fileSize);
        } else {
            // Load the icon of an uninstalled apk file
            Context context = getContext();
            String apkPath = item.getPath();
            PackageManager packageManager = context.getPackageManager();
            // getPackageArchiveInfo reads the apk without installing it. A null result leaves icon
            // null, so the image view is cleared for that row.
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            Drawable icon = null;
            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                // loadIcon resolves resources through sourceDir and publicSourceDir, so both are
                // pointed at the apk file before the icon is loaded.
                applicationInfo.sourceDir = apkPath;
                applicationInfo.publicSourceDir = apkPath;
                try {
                    icon = applicationInfo.loadIcon(packageManager);
                } catch (OutOfMemoryError e) {
                    Log.e("ApkIconLoader", e.toString());
                }
            }
            itemRvChildAppStyleBinding.ivChildAppStyleIcon.setImageDrawable(icon);

            String appName = FileUtils.getFileName(item.getPath());

            itemRvChildAppStyleBinding.tvChildAppStyleName.setText(appName);

            StringBuilder sb = new StringBuilder();
            sb.append(getContext().getString(R.string.file_address));

            String path = item.getPath();
            String res = "";
            // res stays empty for a blank path or one without a separator. For
            // "/sdcard/Download/a.apk" it becomes "/sdcard/Download/", trailing separator kept,
            // and is appended after the file_address label.
            boolean isempty = StringUtils.isSpace(path);
            int lastIdx;
            if (!isempty) {
                lastIdx = path.lastIndexOf(File.separator);
                if (lastIdx != -1) {
                    res = path.substring(0, lastIdx + 1);
                }
            }
            sb.append(res);
            itemRvChildAppStyleBinding.tvChildAppStylePkg.setText(sb.toString());

            String size = FileUtils.getSize(item.getPath());
            itemRvChildAppStyleBinding.tvChildAppStyleSize.setText(size);
        }

        itemRvChildAppStyleBinding.ivChildAppStyleCheckbox.setSelected(item.isSelected());

        int visible = this.lastPosition != holder.getAdapterPosition() ? View.VISIBLE : View.GONE;
        itemRvChildAppStyleBinding.tvChildAppStyleTag.setVisibility(visible);

        if (this.showCheckbox) {
            itemRvChildAppStyleBinding.ivChildAppStyleCheckbox.setVisibility(View.VISIBLE);
            itemRvChildAppStyleBinding.ivChildAppStyleCheckbox.setSelected(item.isSelected());
        } else {
            itemRvChildAppStyleBinding.ivChildAppStyleCheckbox.setVisibility(View.GONE);
        }

        // Setting both text views selected lets them scroll as a marquee when their layout is
        // configured for it.
        itemRvChildAppStyleBinding.tvChildAppStyleName.setSelected(true);
        itemRvChildAppStyleBinding.tvChildAppStylePkg.setSelected(true);
    }
}
