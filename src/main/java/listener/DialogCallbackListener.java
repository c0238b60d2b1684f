package listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import callback.ClearCallback;
import callback.StringResultCallback;

import flc.ast.activity.VideoFormatActivity;
import flc.ast.adapter.FormatAdapter;
import flc.ast.dialog.FormatDialog;

import format.FormatItem;

/**
 * Dialog callbacks for one owner; kind says which:
 * 20 ClearDialog confirm (owner TransferRecordActivity; the dialog clears the stores itself and
 * reads the owner from here), 21 target format picked (owner VideoFormatActivity),
 * 29 option tapped in FormatDialog's list (owner FormatDialog).
 */
public final class DialogCallbackListener implements ClearCallback, StringResultCallback, OnItemClickListener {
    public final Object owner;
    public final int kind;

    public DialogCallbackListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Wraps a state object for TaskRunnable's device-id branch (library code no app path starts).
     */
    public static DialogCallbackListener from(Object state) {
        return new DialogCallbackListener(state, -1);
    }

    // The three hooks below are only named by TaskRunnable's device-id and Wi-Fi branches, which
    // no app code creates; no app kind has anything to do there.
    public void dispatch() {
    }

    public void onSuccess() {
    }

    public void onFailure(int code) {
    }

    @Override
    public void onResult(String result) {
        if (kind != 21) {
            throw new IllegalStateException("no result handler for kind " + kind);
        }
        VideoFormatActivity activity = (VideoFormatActivity) owner;
        activity.mDataBinding.tvFormat.setText(result);
        VideoFormatActivity.setSelFormat(activity, result);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (kind != 29) {
            throw new IllegalStateException("no item handler for kind " + kind);
        }
        FormatDialog dialog = (FormatDialog) owner;
        FormatAdapter formatAdapter = FormatDialog.getFormatAdapter(dialog);
        int currentPos = FormatDialog.getCurrentPos(dialog);
        FormatItem item = formatAdapter.getItem(position);
        if (position == currentPos) {
            // Tapping the chosen option again clears the choice (-1: nothing selected).
            item.selected = false;
            FormatDialog.setCurrentPos(dialog, -1);
        } else {
            if (currentPos != -1) {
                formatAdapter.getItem(currentPos).selected = false;
            }
            item.selected = true;
            FormatDialog.setCurrentPos(dialog, position);
        }
        formatAdapter.notifyDataSetChanged();
    }
}
