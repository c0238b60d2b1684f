/*
 * Zips one file or folder into a new .zip under MyCompress in the background and emits a Boolean
 * result. accept reads that result, refreshes the activity's data on success, and then finishes
 * the compress dialog at 100%.
 */
package app.callback;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.h_2;

import tasks.TaskRunnable;

import flc.ast.R;
import flc.ast.activity.FileCompressActivity;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipOutputStream;

import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.RxUtil;

public final class ZipFileCallback implements RxUtil.Callback {
    public final FileCompressActivity activity;
    public final String path;

    public ZipFileCallback(FileCompressActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void accept(Object ret) {
        // Unboxing would throw on null, but doBackground always emits a Boolean.
        boolean b = (Boolean) ret;
        if (b) {
            ToastUtils.showShort(R.string.compress_success);
            FileCompressActivity.triggerGetData(activity);
        } else {
            ToastUtils.showShort(R.string.compress_fail);
        }
        // The dialog shows 100% for both outcomes before a TaskRunnable is posted 800 ms later.
        FileCompressActivity.getCompressDialog(activity).seekBar.setProgress(100.0F);
        FileCompressActivity.getCompressDialog(activity).tvProgress.setText("100%");
        FileCompressActivity.getCompressDialog(activity).tvProgress.postDelayed(new TaskRunnable(this, 12), 800L);
    }

    @Override
    public final void doBackground(ObservableEmitter emitter) {
        String filePath = FileUtil.generateFilePath("/MyCompress", ".zip");
        // flag stays false unless both File objects exist and the zip writer returns true. A null
        // File or an IOException is therefore reported as failure.
        boolean flag = false;
        try {
            File file = FileUtils.getFileByPath(path);
            File file2 = FileUtils.getFileByPath(filePath);
            if (file != null && file2 != null) {
                ZipOutputStream zos = null;
                boolean result;
                try {
                    zos = new ZipOutputStream(new FileOutputStream(file2));
                    result = h_2.V(file, "", zos);
                } finally {
                    if (zos != null) {
                        zos.close();
                    }
                }
                // only reported as success once the stream closed cleanly
                flag = result;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        emitter.onNext(flag);
    }
}
