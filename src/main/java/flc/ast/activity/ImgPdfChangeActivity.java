/*
 * Runs one conversion between images and PDF and lets the user preview or save the result. The
 * direction and inputs come from static fields that must be filled before the screen starts.
 * sHasPdf2Img chooses between turning sFilePath into images and combining sSelPhotoList into one
 * PDF. initData starts the chosen conversion with a listener object built from this activity, and
 * the static accessors let other classes fill mPhotoList or set mResultPath. The preview and save
 * buttons then act on whichever of those the chosen direction uses.
 */
package flc.ast.activity;

import app.callback.PdfConvertListener;

import app.util.Holder;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Q;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.i_2;
import com.blankj.utilcode.util.q_2;
import com.jaygoo.widget.RangeSeekBar;
import com.king.image.imageviewer.ImageViewerActivity;
import com.valtaza.pdf.lib.model.PdfUtil;

import app.image.ImageViewerLoader;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.databinding.ActivityImgPdfChangeBinding;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.FileP2pUtil;

import app.sysinfo.TaggedDispatcher;

public class ImgPdfChangeActivity extends BaseAc<ActivityImgPdfChangeBinding> {

    /**
     * These static inputs outlive any one activity, so a caller sets them before each launch;
     * initData reads them immediately.
     */
    public static String sFilePath;

    public static boolean sHasPdf2Img;

    public static List<String> sSelPhotoList;

    /**
     * Opened by preview and passed on by save in the image-to-PDF direction; it is only set
     * through setResultPath or setPdfPath.
     */
    private String mResultPath;

    private List<String> mPhotoList;

    public static List getPhotoList(ImgPdfChangeActivity activity) {
        return activity.mPhotoList;
    }

    public static void setResultPath(ImgPdfChangeActivity activity, String resultPath) {
        activity.mResultPath = resultPath;
    }

    public static void setPdfPath(ImgPdfChangeActivity activity, String pdfPath) {
        setResultPath(activity, pdfPath);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_img_pdf_change;
    }

    @Override
    public void initData() {
        if (sHasPdf2Img) {
            pdf2Img();
        } else {
            img2Pdf();
        }
    }

    @Override
    public void initView() {
        // mPhotoList starts empty, so previewing or saving before any images are added shows the
        // nothing-to-show message.
        mPhotoList = new ArrayList<>();
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.tvPreview.setOnClickListener(this);
        mDataBinding.tvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                return;
            case R.id.tvPreview:
                if (sHasPdf2Img) {
                    if (!CollectionUtils.isEmpty(mPhotoList)) {
                        // Configure the shared image viewer before opening it
                        com.king.image.imageviewer.c viewer = com.king.image.imageviewer.c.e;
                        viewer.a = mPhotoList;
                        viewer.c = true;
                        viewer.b = new ImageViewerLoader(11);
                        viewer.d = 1;
                        startActivity(new Intent(this, ImageViewerActivity.class),
                                ActivityOptionsCompat.makeCustomAnimation(this, R.anim.viewer_enter, R.anim.viewer_exit).toBundle());
                    } else {
                        ToastUtils.showShort(R.string.nothing_to_show);
                    }
                } else {
                    TaggedDispatcher.getInstance().openFile(mContext, FileUtils.getFileByPath(mResultPath));
                }
                return;
            case R.id.tvSave:
                if (sHasPdf2Img) {
                    if (!CollectionUtils.isEmpty(mPhotoList)) {
                        for (String path : mPhotoList) {
                            FileP2pUtil.copyPrivateImgToPublic(mContext, path);
                        }
                        ToastUtils.showShort(R.string.images_saved);
                    } else {
                        ToastUtils.showShort(R.string.nothing_to_show);
                    }
                } else {
                    // Without an enabled SD card, an empty string is passed as the second
                    // argument.
                    i_2.a(mResultPath, !SDCardUtils.isSDCardEnableByEnvironment() ? "" : q_2.a(Utils.getApp().getExternalFilesDir(null)));
                    ToastUtils.showShort(R.string.pdf_saved);
                }
                // Both directions close the screen after saving, including the empty case where
                // only the message is shown.
                onBackPressed();
                return;
        }
        super.onClick(v);
    }

    private void img2Pdf() {
        RangeSeekBar seekBar = mDataBinding.seekBar;
        seekBar.h(0.0F, 100.0F, seekBar.u);
        mDataBinding.seekBar.setIndicatorText("0%");
        long currentTimeMillis = System.currentTimeMillis();
        // The formatter is cached in a map keyed by its pattern and created only on a miss, so
        // later calls reuse the same instance.
        Map map = (Map) Q.a.get();
        DateFormat format = (SimpleDateFormat) map.get("yyyy-MM-dd HH:mm:ss");
        if (format == null) {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            map.put("yyyy-MM-dd HH:mm:ss", format);
        }
        // The PDF name is the current time to the second in the yyyy-MM-dd HH:mm:ss pattern, so
        // two conversions within the same second get the same name.
        String notHaveMsExName = format.format(new Date(currentTimeMillis)).trim();
        PdfUtil.img2Pdf(sSelPhotoList, notHaveMsExName, new Holder(8, this, notHaveMsExName));
    }

    private void pdf2Img() {
        RangeSeekBar seekBar = mDataBinding.seekBar;
        // Both directions show "0%" on the bar before the conversion reports any progress.
        seekBar.h(0.0F, 100.0F, seekBar.u);
        mDataBinding.seekBar.setIndicatorText("0%");
        PdfUtil.pdf2Img(sFilePath, new PdfConvertListener(this));
    }
}
