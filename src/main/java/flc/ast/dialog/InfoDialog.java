/*
 * Bottom sheet, closed by touching outside it, that shows the name, full path, size and
 * last-modified time of the file at path.
 */
package flc.ast.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;

import flc.ast.R;
import flc.ast.databinding.DialogInfoStyleBinding;

import java.io.File;

import stark.common.basic.base.BaseSmartDialog;

public class InfoDialog extends BaseSmartDialog<DialogInfoStyleBinding>
{
    /**
     * Must be set before the view is built, because initView reads it only once.
     */
    public String path;

    public InfoDialog(@NonNull Context context)
    {
        super(context);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.dialog_info_style;
    }

    @Override
    public void initView(View view)
    {
        mDataBinding.tvName.setText(FileUtils.getFileName(path));
        // A selected TextView can run a marquee when its layout asks for one, which lets long
        // names and paths scroll.
        mDataBinding.tvName.setSelected(true);

        mDataBinding.tvPath.setText(path);
        mDataBinding.tvPath.setSelected(true);

        mDataBinding.tvSize.setText(FileUtils.getSize(path));
        File file = FileUtils.getFileByPath(path);
        // When no File comes back for path, -1 is passed instead of a modification time. The
        // pattern formats year, month, day, hour and minute.
        mDataBinding.tvDate.setText(TimeUtils.millis2String(file == null ? -1L : file.lastModified(), "yyyy年MM月dd日 HH:mm"));
        mDataBinding.tvDate.setSelected(true);
    }

    @Override
    public boolean canceledOnTouchOutside()
    {
        return true;
    }

    @Override
    public int getGravity()
    {
        return Gravity.BOTTOM;
    }
}
