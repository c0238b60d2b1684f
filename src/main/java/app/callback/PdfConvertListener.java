/*
 * Reacts to PDF-to-image conversion on the image/PDF change screen. onStart shows a random partial
 * progress value. onEnd closes the dialog, copies each produced image into the app's myRecord
 * folder, and adds its path to the activity's photo list. It then shows the completion view at
 * 100%.
 */
package app.callback;

import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.UriUtils;
import com.valtaza.pdf.lib.model.IPdf2ImgListener;

import flc.ast.activity.ImgPdfChangeActivity;

import java.util.List;
import java.util.Random;

import stark.common.basic.utils.FileP2pUtil;

public final class PdfConvertListener implements IPdf2ImgListener {

    public final ImgPdfChangeActivity activity;

    public PdfConvertListener(ImgPdfChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // nextInt(51) gives a value from 0 to 50 inclusive, so a draw of 37 shows "37%".
        int rdmProgress = new Random().nextInt(51);
        activity.mDataBinding.seekBar.setProgress(rdmProgress);
        activity.mDataBinding.seekBar.setIndicatorText(rdmProgress + "%");
    }

    @Override
    public void onEnd(int suc, List imgPathList) {
        activity.dismissDialog();
        for (String image : (List<String>) imgPathList) {
            // The target is the external-first files directory, then /myRecord/, then the image's
            // file name. For example, page1.png becomes .../myRecord/page1.png.
            String path = PathUtils.getFilesPathExternalFirst() + "/myRecord/" + FileUtils.getFileName(image);
            FileP2pUtil.copyToPrivate(UriUtils.file2Uri(FileUtils.getFileByPath(image)), path);
            // The photo list receives the original image path, not the path of the copy.
            ImgPdfChangeActivity.getPhotoList(activity).add(image);
        }
        activity.mDataBinding.completeView.setVisibility(View.VISIBLE);
        activity.mDataBinding.seekBar.setProgress(100.0F);
        activity.mDataBinding.seekBar.setIndicatorText("100%");
    }
}
