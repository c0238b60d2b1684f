package com.valtaza.picselect.activity;

/**
 * Picture selector screen; while the chosen media are copied it shows the progress.
 */
public class PictureSelectActivity extends BaseSelectActivity {

    /**
     * @param progress percent done
     * @param index    index of the item just copied
     */
    public void setProgress(int progress, int index) {
        if (mLoadingDialog != null) {
            mLoadingDialog.setMessage(progress + "% (" + (index + 1) + ")");
        }
    }
}
