/*
 * Deletes each media path held by SendImgAndVideoActivity through its content resolver in the
 * background and emits a placeholder. accept then posts a TaskRunnable that runs one second later.
 */
package app.callback;

import android.net.Uri;
import android.os.Handler;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;

import tasks.TaskRunnable;

import flc.ast.activity.SendImgAndVideoActivity;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.List;

import stark.common.basic.utils.RxUtil;

public final class DeleteMediaCallback implements RxUtil.Callback {
    public final SendImgAndVideoActivity activity;

    public DeleteMediaCallback(SendImgAndVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object ret) {
        // new Handler() binds to the calling thread's Looper, so accept must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new TaskRunnable(this, 14), 1000L);
    }

    @Override
    public final void doBackground(ObservableEmitter emitter) {
        // Each path becomes a file Uri through UriUtils before ContentResolver.delete. The cast
        // expects getListPath to hold String paths.
        for (String s : (List<String>) SendImgAndVideoActivity.getListPath(activity)) {
            File file = FileUtils.getFileByPath(s);
            Uri deleteUri = UriUtils.file2Uri(file);
            activity.mContext.getContentResolver().delete(deleteUri, null, null);
        }
        emitter.onNext("");
    }
}
