/*
 * Builds a target path in the myRecord folder from the activity's chosen name and this suffix. It
 * passes outputPath and that target to i_2.a in the background and emits the target. accept then
 * dismisses the dialog and, for a non-empty path, shows a success toast and leaves the screen.
 */
package app.callback;

import android.text.TextUtils;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.i_2;

import flc.ast.R;
import flc.ast.activity.VideoFormatActivity;

import io.reactivex.rxjava3.core.ObservableEmitter;

import stark.common.basic.utils.RxUtil;

public final class SaveVideoRecordCallback implements RxUtil.Callback {
    public final VideoFormatActivity activity;
    public final String suffix;
    public final String outputPath;

    public SaveVideoRecordCallback(VideoFormatActivity activity, String suffix, String outputPath) {
        this.activity = activity;
        this.suffix = suffix;
        this.outputPath = outputPath;
    }

    @Override
    public final void accept(Object ret) {
        String s = (String) ret;
        activity.dismissDialog();
        // doBackground emits the concatenated path, which is never empty, so accept takes this
        // branch whenever it receives that value.
        if (!TextUtils.isEmpty(s)) {
            ToastUtils.showShort(R.string.changed_success);
            activity.onBackPressed();
        }
    }

    @Override
    public final void doBackground(ObservableEmitter emitter) {
        // Target is PathUtils.getFilesPathExternalFirst() + "/myRecord/" + new name + suffix. For example, "clip" with ".mp4"
        // gives .../myRecord/clip.mp4, so suffix must carry its own dot.
        String text = PathUtils.getFilesPathExternalFirst() + "/myRecord/" + VideoFormatActivity.getNewName(activity) + this.suffix;
        i_2.a(this.outputPath, text);
        emitter.onNext(text);
    }
}
