/*
 * Progress dialog that shows a title set by the caller, a percent label and a range seek bar, and
 * exposes the label and the bar to the caller.
 */
package flc.ast.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jaygoo.widget.RangeSeekBar;

import flc.ast.R;
import flc.ast.databinding.DialogCompressStyleBinding;

import stark.common.basic.base.BaseSmartDialog;

public class CompressDialog extends BaseSmartDialog<DialogCompressStyleBinding>
{
    /**
     * tvProgress and seekBar are assigned only in initView, so they stay null until the dialog's
     * view is built. Callers update progress through them after that.
     */
    public TextView tvProgress;
    /**
     * Must be set before the view is built, because initView copies it into the hint text only
     * once.
     */
    public String title;
    public RangeSeekBar seekBar;

    public CompressDialog(@NonNull Context context)
    {
        super(context);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.dialog_compress_style;
    }

    @Override
    public void initView(View view)
    {
        mDataBinding.tvHint.setText(title);
        mDataBinding.seekBar.h(0, 100, mDataBinding.seekBar.u);
        tvProgress = mDataBinding.tvPercent;
        seekBar = mDataBinding.seekBar;
    }
}
