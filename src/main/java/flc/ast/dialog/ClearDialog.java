/*
 * Confirmation dialog that deletes the stored records of eight collect managers when the user
 * confirms, then refreshes the transfer-record screen. The listener given through setListener
 * gates the confirm button. It is cast to DialogCallbackListener, and its owner is cast to
 * TransferRecordActivity, so any other kind of listener or owner throws ClassCastException. After
 * the deletions the dialog shows a toast, reloads the fragment at the activity's current tab, and
 * tells the activity the records are gone.
 */
package flc.ast.dialog;

import listener.DialogCallbackListener;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;

import callback.ClearCallback;

import flc.ast.R;
import flc.ast.activity.TransferRecordActivity;
import flc.ast.databinding.DialogClearStyleBinding;
import flc.ast.fragment.TabFragment;
import flc.ast.manager.ApkCollectManager;
import flc.ast.manager.ArchiveCollectManager;
import flc.ast.manager.AudioCollectManager;
import flc.ast.manager.DocCollectManager;
import flc.ast.manager.ImageCollectManager;
import flc.ast.manager.PdfCollectManager;
import flc.ast.manager.TextCollectManager;
import flc.ast.manager.VideoCollectManager;

import stark.common.basic.base.BaseSmartDialog;

public class ClearDialog extends BaseSmartDialog<DialogClearStyleBinding> implements View.OnClickListener
{
    /**
     * Null until setListener runs. While it is null, confirm does nothing and the dialog stays
     * open.
     */
    private ClearCallback listener;

    public ClearDialog(@NonNull Context context)
    {
        super(context);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.dialog_clear_style;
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
            if (listener != null)
            {
                // The dialog closes first, before any record is deleted or the screen is
                // refreshed.
                dismiss();
                // Clear every record store, then refresh the activity that registered the listener
                DialogCallbackListener dispatcher = (DialogCallbackListener) listener;
                new DocCollectManager().delAll();
                new AudioCollectManager().delAll();
                new ApkCollectManager().delAll();
                new ImageCollectManager().delAll();
                new VideoCollectManager().delAll();
                new ArchiveCollectManager().delAll();
                new TextCollectManager().delAll();
                new PdfCollectManager().delAll();
                // The owner provides the string for the toast, and also the fragment list and tab
                // index that decide which fragment reloads.
                TransferRecordActivity activity = (TransferRecordActivity) dispatcher.owner;
                ToastUtils.showShort(activity.getString(R.string.records_cleared));
                ((TabFragment) TransferRecordActivity.getFragmentList(activity)
                        .get(TransferRecordActivity.getCurrentIndex(activity))).getData();
                // This runs last, after the current tab's fragment has already reloaded from the
                // emptied stores.
                TransferRecordActivity.onRecordsCleared(activity);
            }
        }
    }

    public void setListener(ClearCallback listener)
    {
        this.listener = listener;
    }
}
