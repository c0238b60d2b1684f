/*
 * Bottom sheet that shows a three-column grid of video options and returns the chosen value as a
 * string. setType must be called before the view is built, because initView switches on that type
 * to fill mFormatBeans with resolutions, bitrates, frame rates or target formats. A null type
 * makes the String switch throw NullPointerException, and a type that matches no case leaves the
 * grid empty. Item clicks go to a DialogCallbackListener, which reaches the selection through the
 * static accessors, and confirm passes the value at mCurrentPos to the StringResultCallback.
 */
package flc.ast.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;

import bean.FormatBean;

import callback.StringResultCallback;

import flc.ast.R;
import flc.ast.adapter.FormatAdapter;
import flc.ast.databinding.DialogFormatStyleBinding;

import java.util.ArrayList;
import java.util.List;

import listener.DialogCallbackListener;

import stark.common.basic.base.BaseSmartDialog;

public class FormatDialog extends BaseSmartDialog<DialogFormatStyleBinding> implements View.OnClickListener
{
    private StringResultCallback listener;
    private FormatAdapter mFormatAdapter;
    private String type;
    /**
     * Each list method appends to this list and marks its first entry as selected, which matches
     * mCurrentPos starting at 0.
     */
    private List<FormatBean> mFormatBeans = new ArrayList<>();
    /**
     * Index into the adapter of the chosen option. It starts at 0, the entry each list marks as
     * selected, and confirm treats -1 as nothing selected.
     */
    private int mCurrentPos = 0;

    public FormatDialog(@NonNull Context context)
    {
        super(context);
    }

    // Accessors used by the item click listener to read and update the selection
    public static int getCurrentPos(FormatDialog dialog)
    {
        return dialog.mCurrentPos;
    }

    public static FormatAdapter getFormatAdapter(FormatDialog dialog)
    {
        return dialog.mFormatAdapter;
    }

    /**
     * Changes only the stored index and does not touch the adapter.
     */
    public static void setCurrentPos(FormatDialog dialog, int mCurrentPos)
    {
        dialog.mCurrentPos = mCurrentPos;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.dialog_format_style;
    }

    @Override
    public int getGravity()
    {
        return Gravity.BOTTOM;
    }

    @Override
    public void initView(View view)
    {
        mFormatAdapter = new FormatAdapter();
        mDataBinding.rvMain.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mDataBinding.rvMain.setAdapter(mFormatAdapter);
        // Must run after mFormatAdapter is created, because each list method hands its filled list
        // to that adapter.
        getDialogData();
        mFormatAdapter.setOnItemClickListener(new DialogCallbackListener(this, 29));
        mDataBinding.cancelView.setOnClickListener(this);
        mDataBinding.confirmView.setOnClickListener(this);
    }

    private void getDialogData()
    {
        switch (type)
        {
            case "分辨率":
                getResolution();
                break;
            case "码率":
                getCodeData();
                break;
            case "帧率":
                getFrameData();
                break;
            case "目标格式":
                getTargetData();
                break;
        }
    }

    private void getResolution()
    {
        mFormatBeans.add(new FormatBean("2k", true));
        mFormatBeans.add(new FormatBean("1080P", false));
        mFormatBeans.add(new FormatBean("720P", false));
        mFormatBeans.add(new FormatBean("540P", false));
        mFormatBeans.add(new FormatBean("480P", false));
        mFormatAdapter.setList(mFormatBeans);
    }

    private void getCodeData()
    {
        mFormatBeans.add(new FormatBean("250kbps", true));
        mFormatBeans.add(new FormatBean("2000kbps", false));
        mFormatBeans.add(new FormatBean("5000kbps", false));
        mFormatBeans.add(new FormatBean("8000kbps", false));
        mFormatAdapter.setList(mFormatBeans);
    }

    private void getFrameData()
    {
        mFormatBeans.add(new FormatBean("80fps", true));
        mFormatBeans.add(new FormatBean("50fps", false));
        mFormatBeans.add(new FormatBean("40fps", false));
        mFormatBeans.add(new FormatBean("30fps", false));
        mFormatBeans.add(new FormatBean("20fps", false));
        mFormatAdapter.setList(mFormatBeans);
    }

    private void getTargetData()
    {
        mFormatBeans.add(new FormatBean("mp4", true));
        mFormatBeans.add(new FormatBean("avi", false));
        mFormatBeans.add(new FormatBean("mkv", false));
        mFormatBeans.add(new FormatBean("3gp", false));
        mFormatBeans.add(new FormatBean("mov", false));
        mFormatAdapter.setList(mFormatBeans);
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
            // The index can be changed from outside through setCurrentPos. When it is -1, the
            // dialog only shows a toast and stays open.
            if (mCurrentPos == -1)
            {
                ToastUtils.showShort(getContext().getString(R.string.nothing_selected));
                return;
            }
            if (listener != null)
            {
                // The value is read through the adapter, so the index must lie inside the list
                // that getDialogData loaded.
                listener.onResult(mFormatAdapter.getItem(mCurrentPos).value);
            }
            // After a valid pick the dialog closes whether or not a listener is set.
            dismiss();
        }
    }

    public void setListener(StringResultCallback listener)
    {
        this.listener = listener;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
