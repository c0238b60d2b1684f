/*
 * Lists the files kept in a MyPrivacyFolder directory under the app's external-first files path,
 * or shows an empty view when the folder has no matching files. Both add buttons first request
 * storage permission through PrivacyPermissionCallback. addFile opens a system file picker, and
 * onActivityResult moves the picked file into the folder and reloads the list. Row taps open or
 * close a per-row menu held in the adapter's selectedPosition, and the menu's icons start delete,
 * rename or share. The static methods at the end give outside callbacks the adapter, the picker
 * start and the reload.
 */
package flc.ast.activity;

import filter.IndexedFileFilter;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.callback.PrivacyPermissionCallback;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import deleteaction.DeleteActionListener;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.adapter.ChangeRecordAdapter;
import flc.ast.databinding.ActivityPrivacyFolderBinding;
import flc.ast.dialog.DeleteDialog;
import flc.ast.dialog.RenameDialog;

import renameaction.RenameActionListener;

import app.sysinfo.TaggedDispatcher;

import java.io.File;
import java.util.List;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.StkPermissionHelper;

public class PrivacyFolderActivity extends BaseAc<ActivityPrivacyFolderBinding> {

    private ChangeRecordAdapter mFileAdapter;
    /**
     * Request code for the picker; onActivityResult only moves a file when the result comes back
     * with this code.
     */
    public int FILE_SEL_PRIVACY = 1;

    private void addFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), FILE_SEL_PRIVACY);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Does nothing at all when the folder is not an existing directory, so the views keep their
     * current state. The third argument to listFilesInDirWithFilter is false, so subfolders are
     * not searched.
     */
    private void getData() {
        if (FileUtils.isDir(FileUtils.getFileByPath(PathUtils.getFilesPathExternalFirst() + "/MyPrivacyFolder"))) {
            List<File> files = FileUtils.listFilesInDirWithFilter(FileUtils.getFileByPath(PathUtils.getFilesPathExternalFirst() + "/MyPrivacyFolder"), new IndexedFileFilter(1), false);
            if (!CollectionUtils.isEmpty(files)) {
                mDataBinding.rvFile.setVisibility(View.VISIBLE);
                mDataBinding.llEmpty.setVisibility(View.GONE);
                mDataBinding.ivAdd.setVisibility(View.VISIBLE);
                mFileAdapter.setList(files);
            } else {
                // On an empty result the list and the ivAdd icon are hidden and the empty layout
                // is shown in their place.
                mDataBinding.rvFile.setVisibility(View.GONE);
                mDataBinding.ivAdd.setVisibility(View.GONE);
                mDataBinding.llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showDeleteDialog(String filePath) {
        DeleteDialog deleteDialog = new DeleteDialog(mContext);
        deleteDialog.hint = getString(R.string.delete_hint);
        deleteDialog.setListener(new DeleteActionListener(11, this, filePath));
        deleteDialog.show();
    }

    private void showRenameDialog(String path) {
        RenameDialog renameDialog = new RenameDialog(mContext);
        renameDialog.setListener(new RenameActionListener(9, this, path));
        renameDialog.show();
    }

    @Override
    public int onCreate() {
        return R.layout.activity_privacy_folder;
    }

    @Override
    public void initView() {
        mDataBinding.ivAddFile.setOnClickListener(this);
        mDataBinding.ivAdd.setOnClickListener(this);
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.rvFile.setLayoutManager(new LinearLayoutManager(mContext));
        mFileAdapter = new ChangeRecordAdapter();
        mDataBinding.rvFile.setAdapter(mFileAdapter);
        mFileAdapter.addChildClickViewIds(R.id.imgContent, R.id.imgHide, R.id.imgDelete, R.id.imgEdit, R.id.imgShare);
        mFileAdapter.setOnItemClickListener(this);
        mFileAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, leaves the folder untouched.
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            if (uri != null) {
                File file = UriUtils.uri2File(uri);
                String filePath = file.getAbsolutePath();
                if (requestCode == FILE_SEL_PRIVACY) {
                    // The destination gets a generated name in the privacy folder and keeps the
                    // source file's extension. For example, a picked report.pdf gets a new path
                    // ending in ".pdf".
                    String destPath = FileUtil.generateFilePath("/MyPrivacyFolder", "." + FileUtils.getFileExtension(filePath));
                    boolean moved = FileUtils.move(filePath, destPath);
                    // The list is reloaded whether or not the move worked, but the success toast
                    // is only shown when move returned true.
                    getData();
                    if (moved) {
                        ToastUtils.showShort(R.string.tip_success);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are dropped.
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivAdd:
            case R.id.ivAddFile:
                // Both add icons lead to the same permission request; what runs after it is
                // decided by PrivacyPermissionCallback.
                StkPermissionHelper.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .reqPermissionDesc(getString(R.string.permission_storage_desc))
                        .callback(new PrivacyPermissionCallback(this))
                        .request();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Any click first hides the item menu; only the content view reopens it
        mFileAdapter.selectedPosition = -1;
        // Tapping imgContent stores the row's position so that row shows its menu. The delete,
        // share and rename icons act on the file at that row, and a tap on any other view opens
        // the file through TaggedDispatcher.
        if (view.getId() == R.id.imgContent) {
            mFileAdapter.selectedPosition = position;
        } else if (view.getId() == R.id.imgDelete) {
            showDeleteDialog(mFileAdapter.getItem(position).getPath());
        } else if (view.getId() == R.id.imgShare) {
            IntentUtil.shareFile(mContext, mFileAdapter.getItem(position).getPath());
        } else if (view.getId() == R.id.imgEdit) {
            showRenameDialog(mFileAdapter.getItem(position).getPath());
        } else if (view.getId() == R.id.imgHide) {
            mFileAdapter.selectedPosition = -1;
        } else {
            TaggedDispatcher.getInstance().openFile(mContext, mFileAdapter.getItem(position).getAbsoluteFile());
        }
        // Every row is redrawn, so a menu opened on another row is closed as well.
        mFileAdapter.notifyDataSetChanged();
    }

    /**
     * Static access for helper classes that only hold the activity reference.
     */
    public static ChangeRecordAdapter getFileAdapter(PrivacyFolderActivity activity) {
        return activity.mFileAdapter;
    }

    /** Pay gate passed: pick a file to move into the privacy folder. */
    public static void triggerAddFile(PrivacyFolderActivity activity) {
        activity.addFile();
    }

    public static void loadData(PrivacyFolderActivity activity) {
        activity.getData();
    }
}
