package flc.ast.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;

import flc.ast.R;
import flc.ast.databinding.DialogRenameStyleBinding;

import rename.RenameListener;

import stark.common.basic.base.BaseSmartDialog;

/**
 * Asks for a new file name (without extension). Confirm with an empty name shows a prompt and
 * keeps the dialog open; otherwise the dialog closes and the listener gets the trimmed name.
 */
public class RenameDialog extends BaseSmartDialog<DialogRenameStyleBinding> implements View.OnClickListener
{
    private RenameListener listener;

    public RenameDialog(@NonNull Context context)
    {
        super(context);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.dialog_rename_style;
    }

    @Override
    public void initView(View view)
    {
        mDataBinding.cancelView.setOnClickListener(this);
        mDataBinding.confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.cancelView)
        {
            dismiss();
        }
        else if (id == R.id.confirmView)
        {
            String name = mDataBinding.etName.getText().toString().trim();
            if (TextUtils.isEmpty(name))
            {
                ToastUtils.showShort(R.string.rename_empty_hint);
                return;
            }
            dismiss();
            if (listener != null)
            {
                listener.onFileSaved(name);
            }
        }
    }

    public void setListener(RenameListener listener)
    {
        this.listener = listener;
    }
}
