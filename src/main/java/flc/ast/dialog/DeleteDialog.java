package flc.ast.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import dialog.ConfirmListener;

import flc.ast.R;
import flc.ast.databinding.DialogDeleteStyleBinding;

import stark.common.basic.base.BaseSmartDialog;

/**
 * Asks to confirm a delete. The caller sets hint (the question shown) and a listener before
 * show(); confirm closes the dialog and then runs the listener, cancel only closes it.
 */
public class DeleteDialog extends BaseSmartDialog<DialogDeleteStyleBinding> implements View.OnClickListener
{
    public String hint;
    private ConfirmListener listener;

    public DeleteDialog(@NonNull Context context)
    {
        super(context);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.dialog_delete_style;
    }

    @Override
    public void initView(View view)
    {
        mDataBinding.tvHint.setText(hint);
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
            dismiss();
            if (listener != null)
            {
                listener.onConfirm();
            }
        }
    }

    public void setListener(ConfirmListener listener)
    {
        this.listener = listener;
    }

    /**
     * For callers whose callback takes the answer; it runs only on confirm, so it gets true.
     */
    public void setListener(ResultListener listener)
    {
        this.listener = () -> listener.onResult(true);
    }

    /**
     * A ConfirmListener whose method is called a.
     */
    public interface a_2 extends ConfirmListener
    {
        void a();

        @Override
        default void onConfirm()
        {
            a();
        }
    }

    public interface ResultListener
    {
        void onResult(boolean confirmed);
    }
}
