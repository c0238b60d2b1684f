/*
 * File-manager tab that shows internal storage usage and opens the photo, audio, document, video,
 * privacy-folder and compression features. initData fills the storage bar once. On every resume,
 * onResume checks the storage permission and, if it is missing, writes a permission hint into all
 * four count labels. Most buttons request write-storage permission and pass the follow-up to a
 * callback class, which can reach the private loaders through the static loadAudio, loadFile and
 * loadVideo wrappers. The media loaders run through RxUtil, using callbacks that are given this
 * fragment.
 */
package flc.ast.fragment;

import info.AppInfo;

import android.os.StatFs;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PermissionUtils;

import flc.ast.R;
import flc.ast.activity.FileCompressActivity;
import flc.ast.activity.SetPwdActivity;
import flc.ast.databinding.FragmentFolderBinding;

import ui.callbacks.FolderAudioLoadCallback;
import ui.callbacks.FolderAudioManagerCallback;
import ui.callbacks.FolderDocLoadCallback;
import ui.callbacks.FolderFileManagerCallback;
import ui.callbacks.FolderImageLoadCallback;
import ui.callbacks.FolderInputPwdCallback;
import ui.callbacks.FolderSendImageCallback;
import ui.callbacks.FolderSendVideoCallback;
import ui.callbacks.FolderVideoLoadCallback;

import java.util.ArrayList;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.device.StorageUtil;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.SPUtil;
import stark.common.basic.utils.StatusBarUtils;
import stark.common.basic.utils.StkPermissionHelper;

public class FolderFragment extends BaseNoModelFragment<FragmentFolderBinding>
{
    /**
     * Stays true until the first resume that finds the permission granted, which makes the photo
     * load run only once. Resumes without the permission leave it true, so the load can still
     * happen later.
     */
    private boolean hasData = true;

    @Override
    public int onCreate()
    {
        return R.layout.fragment_folder;
    }

    @Override
    public void initData()
    {
        StatFs internalMemory = StorageUtil.getInternalMemory();
        // Used space is the total minus the available bytes of internal storage.
        long usedBytes = internalMemory.getTotalBytes() - internalMemory.getAvailableBytes();
        long totalBytes = internalMemory.getTotalBytes();
        // The percentage is computed in float and then rounded. For example, 128 GB total with 32
        // GB free gives 96 * 100 / 128 = 75. A total of 0 makes this 0/0, which is NaN, and
        // Math.round turns NaN into 0.
        int round = Math.round((internalMemory.getTotalBytes() - internalMemory.getAvailableBytes()) * 100.0f / internalMemory.getTotalBytes());
        // Both sizes are formatted with 0 decimal places and shown as used/total.
        mDataBinding.storageText.setText(ConvertUtils.byte2FitMemorySize(usedBytes, 0) + "/" + ConvertUtils.byte2FitMemorySize(totalBytes, 0));
        mDataBinding.percentText.setText(round + "");
        mDataBinding.storageProgress.setProgress(round);
    }

    @Override
    public int getPageType()
    {
        return 3;
    }

    @Override
    public void initView()
    {
        mDataBinding.titleText.setText(AppInfo.getTitleText());
        mDataBinding.titleLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        mDataBinding.passwordView.setOnClickListener(this);
        mDataBinding.compressView.setOnClickListener(this);

        mDataBinding.audioView.setOnClickListener(this);
        mDataBinding.fileView.setOnClickListener(this);
        mDataBinding.imageView.setOnClickListener(this);
        mDataBinding.videoView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Fast repeated clicks are ignored.
        if (!FastClickUtil.isFastClick())
        {
            switch (v.getId())
            {
                case R.id.imageView:
                    StkPermissionHelper.permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .reqPermissionDesc(getString(R.string.perm_photo_manager))
                        .callback(new FolderSendImageCallback(this))
                        .request();
                    break;
                case R.id.videoFolderView:
                    StkPermissionHelper.permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .reqPermissionDesc(getString(R.string.perm_video_manager))
                        .callback(new FolderSendVideoCallback(this))
                        .request();
                    break;
                case R.id.audioView:
                    StkPermissionHelper.permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .reqPermissionDesc(getString(R.string.perm_audio_manager))
                        .callback(new FolderAudioManagerCallback(this))
                        .request();
                    break;
                case R.id.fileView:
                    StkPermissionHelper.permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .reqPermissionDesc(getString(R.string.perm_file_manager))
                        .callback(new FolderFileManagerCallback(this))
                        .request();
                    break;
                case R.id.passwordView:
                    // The saved isHavePassword flag decides the path. If a password exists, the
                    // user enters it after the permission request. If not, the password setup
                    // screen opens.
                    if (SPUtil.getBoolean(mContext, "isHavePassword", false))
                    {
                        StkPermissionHelper.permission("android.permission.WRITE_EXTERNAL_STORAGE")
                            .reqPermissionDesc(getString(R.string.perm_privacy_folder))
                            .callback(new FolderInputPwdCallback(this))
                            .request();
                    }
                    else
                    {
                        // The static flag is set before SetPwdActivity starts, so the screen does
                        // not treat this as an update.
                        SetPwdActivity.isUpdate = false;
                        startActivity(SetPwdActivity.class);
                    }
                    break;
                case R.id.compressView:
                    // Compression opens directly, without any permission request.
                    startActivity(FileCompressActivity.class);
                    break;
                default:
                    super.onClick(v);
                    break;
            }
        }
    }

    /**
     * These static wrappers give outside callbacks access to the private loaders.
     */
    public static void loadAudio(FolderFragment fragment)
    {
        fragment.getAudioData();
    }

    public static void loadFile(FolderFragment fragment)
    {
        fragment.getFileData();
    }

    public static void loadVideo(FolderFragment fragment)
    {
        fragment.getVideoData();
    }

    private void getAudioData()
    {
        RxUtil.create(new FolderAudioLoadCallback(this));
    }

    private void getFileData()
    {
        // The document loader receives these eight MIME-style types.
        ArrayList<String> exts = new ArrayList<>();
        exts.add("application/doc");
        exts.add("application/docx");
        exts.add("application/xls");
        exts.add("application/xlsx");
        exts.add("application/ppt");
        exts.add("application/pptx");
        exts.add("application/pdf");
        exts.add("application/txt");
        RxUtil.create(new FolderDocLoadCallback(this, exts));
    }

    private void getVideoData()
    {
        RxUtil.create(new FolderVideoLoadCallback(this));
    }

    private void getPermission()
    {
        // Only write-storage is checked here, and this check runs on every resume.
        if (PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE"))
        {
            if (hasData)
            {
                getPhotoData();
            }
            // Cleared even when the load was skipped, so later resumes never load photos again.
            hasData = false;
        }
        else
        {
            mDataBinding.videoCountText.setText(R.string.need_permission_hint);
            mDataBinding.photoCountText.setText(R.string.need_permission_hint);
            mDataBinding.audioCountText.setText(R.string.need_permission_hint);
            mDataBinding.docCountText.setText(R.string.need_permission_hint);
        }
    }

    private void getPhotoData()
    {
        // A loading dialog is shown before the image loader starts.
        showDialog(getString(R.string.loading_summary));
        RxUtil.create(new FolderImageLoadCallback(this));
    }


    @Override
    public void onResume()
    {
        super.onResume();
        getPermission();
    }
}
