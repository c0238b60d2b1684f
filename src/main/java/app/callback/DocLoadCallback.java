/*
 * Loads document entries for the file manager screen off the main thread and shows them.
 * doBackground passes the activity's file list to MediaLoader.loadDoc and emits the result. accept
 * receives that result, switches between the list and the empty view, and closes the loading
 * dialog.
 */
package app.callback;

import android.view.View;

import com.blankj.utilcode.util.CollectionUtils;

import flc.ast.activity.FileManagerActivity;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.media.MediaLoader;
import stark.common.basic.utils.RxUtil;

public final class DocLoadCallback implements RxUtil.Callback {

    public final FileManagerActivity activity;
    public final ArrayList files;

    public DocLoadCallback(FileManagerActivity activity, ArrayList files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void doBackground(ObservableEmitter emitter) {
        // The emitted list is the value that accept later receives as result.
        emitter.onNext(MediaLoader.loadDoc(files));
    }

    @Override
    public void accept(Object result) {
        List docItems = (List) result;
        if (!CollectionUtils.isEmpty(docItems)) {
            activity.mDataBinding.rvMain.setVisibility(View.VISIBLE);
            activity.mDataBinding.emptyView.setVisibility(View.GONE);
            FileManagerActivity.getFileAdapter(activity).setList(docItems);
        } else {
            activity.mDataBinding.rvMain.setVisibility(View.GONE);
            activity.mDataBinding.emptyView.setVisibility(View.VISIBLE);
        }
        // The dialog is closed on both the empty path and the non-empty path.
        activity.dismissDialog();
    }
}
