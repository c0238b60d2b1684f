/*
 * Deletes the file manager's selected paths through the content resolver in the background. It
 * then schedules a follow-up task on the calling thread after one second.
 */
package app.callback;

import android.os.Handler;

import tasks.TaskRunnable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;

import flc.ast.activity.FileManagerActivity;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.List;

import stark.common.basic.utils.RxUtil;

public final class FileDeleteCallback implements RxUtil.Callback {

    public final FileManagerActivity activity;

    public FileDeleteCallback(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doBackground(ObservableEmitter emitter) {
        for (String mediaPath : (List<String>) FileManagerActivity.getSelectedPaths(activity)) {
            // Each path is turned into a File and then a content Uri so the content resolver can
            // delete it.
            activity.mContext.getContentResolver().delete(
                UriUtils.file2Uri(FileUtils.getFileByPath(mediaPath)), null, null
            );
        }
        // The emitted item only serves to make accept run, and accept ignores its argument.
        emitter.onNext("");
    }

    @Override
    public void accept(Object unused) {
        // The Handler binds to the current thread's looper, and the task runs after 1000 ms.
        new Handler().postDelayed(new TaskRunnable(this, 13), 1000);
    }
}
