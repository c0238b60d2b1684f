/*
 * Binds one installed app per row. Each ApkBean's package name is passed to AppUtils to look up
 * the icon, the name with its version, and the size of the app's package file. The bean's
 * selection flag drives the checkbox, and the public selectedPosition field, set by callers, hides
 * the tag on one row.
 */
package flc.ast.adapter;

import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.R;
import flc.ast.bean.ApkBean;
import flc.ast.databinding.ItemRvAppStyleBinding;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class ApkAdapter extends BaseDBRVAdapter<ApkBean, ItemRvAppStyleBinding> {

    public int selectedPosition;

    public ApkAdapter() {
        super(R.layout.item_rv_app_style, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemRvAppStyleBinding> holder, ApkBean item) {
        super.convert(holder, item);

        ItemRvAppStyleBinding itemRvAppStyleBinding = holder.getDataBinding();

        // The icon, name, version and path are all looked up again on every bind, using only
        // pkgName.
        itemRvAppStyleBinding.ivAppStyleIcon.setImageDrawable(AppUtils.getAppIcon(item.pkgName));
        String appName = AppUtils.getAppName(item.pkgName) + "(" + AppUtils.getAppVersionName(item.pkgName) + ")";
        itemRvAppStyleBinding.tvAppStyleName.setText(appName);
        itemRvAppStyleBinding.tvAppStylePkg.setText(item.pkgName);
        // The size shown is that of the file at the path AppUtils reports for the package,
        // formatted by FileUtils.getSize.
        String appPath = AppUtils.getAppPath(item.pkgName);
        String fileSize = FileUtils.getSize(appPath);
        itemRvAppStyleBinding.tvAppStyleSize.setText(fileSize);

        itemRvAppStyleBinding.ivAppStyleCheckbox.setSelected(item.isSelected());


        // The tag is visible on every row except the one whose adapter position equals
        // selectedPosition. With the int default of 0, the first row's tag is hidden until a
        // caller changes the field.
        int visible = selectedPosition != holder.getAdapterPosition() ? View.VISIBLE : View.GONE;
        itemRvAppStyleBinding.tvAppStyleTag.setVisibility(visible);

    }
}
