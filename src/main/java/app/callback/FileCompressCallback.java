/*
 * Runs the unzip of one archive in the background. Back in accept, it reports success or failure,
 * refreshes the activity's data on success, and drives the activity's compress dialog to
 * completion.
 */
package app.callback;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ZipUtils;

import tasks.TaskRunnable;

import flc.ast.R;
import flc.ast.activity.FileCompressActivity;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.RxUtil;

/**
 * Extracts path into the MyCompress folder under PathUtils.getFilesPathExternalFirst(). Success means CollectionUtils.isEmpty is false for the
 * returned list.
 */
public final class FileCompressCallback implements RxUtil.Callback {
    public final FileCompressActivity activity;
    public final String path;

    public FileCompressCallback(FileCompressActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void accept(Object o) {
        List list = (List) o;
        if (!CollectionUtils.isEmpty(list)) {
            ToastUtils.showShort(R.string.decompress_success);
            // A data refresh happens only on success, so a failed extraction leaves the shown list
            // unchanged.
            FileCompressActivity.triggerGetData(activity);
        } else {
            ToastUtils.showShort(R.string.decompress_fail);
        }
        // The dialog is set to 100% whatever the outcome. A TaskRunnable is then posted 800 ms
        // later on the progress view.
        FileCompressActivity.getCompressDialog(activity).seekBar.setProgress(100.0F);
        FileCompressActivity.getCompressDialog(activity).tvProgress.setText("100%");
        FileCompressActivity.getCompressDialog(activity).tvProgress.postDelayed(new TaskRunnable(this, 11), 800L);
    }

    @Override
    public final void doBackground(ObservableEmitter emitter) {
        // The list starts empty so that an IOException, which is only printed, still emits an
        // empty list and makes accept report failure.
        List list = new ArrayList<>();
        try {
            String dir = PathUtils.getFilesPathExternalFirst();
            StringBuilder builder = new StringBuilder();
            builder.append(dir);
            builder.append("/MyCompress");
            // A null return from unzipFile is treated like an empty list by accept.
            list = ZipUtils.unzipFile(path, builder.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        emitter.onNext(list);
    }
}
