/*
 * Manages the compressed files kept in the MyCompress folder under the app's external-first files
 * path. It lists them and lets the user compress a picked file or decompress a picked zip or rar.
 * Each action first requests WRITE_EXTERNAL_STORAGE through StkPermissionHelper with its own
 * callback, and the chooser's result then arrives in onActivityResult, keyed by
 * FILE_SELECT_CODE_ZIP or FILE_SEL_ZIP. A progress dialog opens at a random 0–50% and
 * FileCompressRunnable is posted one second later, while the real work runs as asynchronous jobs
 * built from ZipFileCallback or FileCompressCallback. Rows can be selected, renamed, deleted,
 * shared or opened, and changes reload the list from disk through getData.
 */
package flc.ast.activity;

import flc.ast.R;
import filter.ExtensionFilter;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.callback.CompressPermissionCallback;
import app.callback.DecompressPermissionCallback;
import app.callback.FileCompressRunnable;
import app.callback.FileCompressCallback;
import app.callback.ZipFileCallback;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.i_2;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.adapter.ChangeRecordAdapter;
import flc.ast.databinding.ActivityFileCompressBinding;
import flc.ast.dialog.CompressDialog;
import flc.ast.dialog.DeleteDialog;
import flc.ast.dialog.RenameDialog;

import app.sysinfo.TaggedDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StkPermissionHelper;

public class FileCompressActivity extends BaseAc<ActivityFileCompressBinding> {

    /**
     * Rows are the File objects found in MyCompress; selectedPosition holds the index of the
     * selected row, or -1 when none is selected.
     */
    private ChangeRecordAdapter mFileAdapter;
    /**
     * Request code for picking a file to compress; onActivityResult passes the picked path to
     * compressFile(String).
     */
    public int FILE_SELECT_CODE_ZIP = 1;
    /**
     * Request code for picking an archive to decompress; only zip and rar results are accepted.
     */
    public int FILE_SEL_ZIP = 2;
    /**
     * Dialog of the current compress or decompress run; each run replaces it with a new instance.
     */
    private CompressDialog mCompressDialog;

    @Override
    public int onCreate() {
        return R.layout.activity_file_compress;
    }

    @Override
    public void initView() {
        getStartEvent5(mDataBinding.ivMyTitle);
        mDataBinding.tvImageDeCompress.setOnClickListener(this);
        mDataBinding.tvImageCompress.setOnClickListener(this);
        mDataBinding.ivMyBack.setOnClickListener(this);
        mDataBinding.rvImageCompressRecord.setLayoutManager(new LinearLayoutManager(mContext));
        mFileAdapter = new ChangeRecordAdapter();
        mDataBinding.rvImageCompressRecord.setAdapter(mFileAdapter);
        mFileAdapter.addChildClickViewIds(R.id.tvSelect, R.id.deleteView, R.id.closeView, R.id.renameView, R.id.shareView);
        mFileAdapter.setOnItemClickListener(this);
        mFileAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initData() {
        getData();
    }

    private void getData() {
        // When MyCompress is not a directory, nothing here changes, so the list and the empty view
        // keep their previous state.
        if (FileUtils.isDir(FileUtils.getFileByPath(PathUtils.getFilesPathExternalFirst() + "/MyCompress"))) {
            ArrayList<File> zipFiles = i_2.s(FileUtils.getFileByPath(PathUtils.getFilesPathExternalFirst() + "/MyCompress"), new ExtensionFilter(1), false);
            // An empty result hides the list and shows the empty view, but it does not clear the
            // items the adapter already holds.
            if (!CollectionUtils.isEmpty(zipFiles)) {
                mDataBinding.rvImageCompressRecord.setVisibility(View.VISIBLE);
                mDataBinding.llNoVideo.setVisibility(View.GONE);
                mFileAdapter.setList(zipFiles);
            } else {
                mDataBinding.rvImageCompressRecord.setVisibility(View.GONE);
                mDataBinding.llNoVideo.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            // Both actions ask for storage write permission with their own description, and the
            // callback object decides what happens after the user answers.
            case R.id.ivCompress:
                StkPermissionHelper.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .reqPermissionDesc(getString(R.string.perm_compress))
                        .callback(new CompressPermissionCallback(this))
                        .request();
                break;
            case R.id.ivDecompress:
                StkPermissionHelper.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .reqPermissionDesc(getString(R.string.perm_decompress))
                        .callback(new DecompressPermissionCallback(this))
                        .request();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The selection is cleared first, so only a tap on tvSelect leaves a row selected; every
        // other tap, deleteView included, ends with no row selected.
        mFileAdapter.selectedPosition = -1;
        if (view.getId() == R.id.tvSelect) {
            mFileAdapter.selectedPosition = position;
        } else if (view.getId() == R.id.closeView) {
            showDeleteDialog(mFileAdapter.getItem(position).getPath());
        } else if (view.getId() == R.id.shareView) {
            IntentUtil.shareFile(mContext, mFileAdapter.getItem(position).getPath());
        } else if (view.getId() == R.id.renameView) {
            showRenameDialog(mFileAdapter.getItem(position).getPath());
        } else if (view.getId() == R.id.deleteView) {
            mFileAdapter.selectedPosition = -1;
        } else {//打开文件
            TaggedDispatcher.getInstance().openFile(mContext, mFileAdapter.getItem(position).getAbsoluteFile());
        }
        // A full refresh is used because the previously selected row also has to be redrawn.
        mFileAdapter.notifyDataSetChanged();
    }

    /**
     * Renames the file within its folder to the entered name plus .zip. Nothing happens if the
     * source is gone or a file with the new name already exists, so no file is ever overwritten,
     * and a failed rename is also silent. Example: /x/MyCompress/a.zip with the name b becomes
     * /x/MyCompress/b.zip.
     */
    private void showRenameDialog(String path) {
        RenameDialog renameDialog = new RenameDialog(mContext);
        renameDialog.setListener(name -> {
            File srcFile = new File(path);
            File destFile = new File(srcFile.getParent() + "/" + name + ".zip");
            if (srcFile.exists() && !destFile.exists()) {
                if (srcFile.renameTo(destFile)) {
                    // The reload is posted through a Handler on the current thread's looper, so it
                    // runs after the dialog callback returns.
                    new Handler().post(() -> getData());
                }
            }
        });
        renameDialog.show();
    }

    /**
     * Deletes the file after confirmation, and reloads the list only when delete() succeeds.
     */
    private void showDeleteDialog(String path) {
        DeleteDialog deleteDialog = new DeleteDialog(mContext);
        deleteDialog.hint = getString(R.string.delete_file_confirm);
        deleteDialog.setListener(res -> {
            File srcFile = new File(path);
            if (srcFile.exists()) {
                if (srcFile.delete()) {
                    new Handler().post(() -> getData());
                }
            }
        });
        deleteDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry a non-null URI are handled, and UriUtils turns that URI into
        // a local path.
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            if (uri != null) {
                String path = UriUtils.uri2File(uri).getAbsolutePath();
                if (requestCode == FILE_SELECT_CODE_ZIP) {
                    compressFile(path);
                } else if (requestCode == FILE_SEL_ZIP) {
                    // The extension check ignores case: Backup.ZIP and x.rar pass, while x.7z is
                    // rejected with a toast.
                    if (!FileUtils.getFileExtension(path).toLowerCase(Locale.ROOT).equals("zip") &&
                            !FileUtils.getFileExtension(path).toLowerCase(Locale.ROOT).equals("rar")) {
                        ToastUtils.showShort(R.string.only_zip_rar);
                    } else {
                        decompressFile(path);
                    }
                }
            }
        }
    }

    private void compressFile(String path) {
        mCompressDialog = new CompressDialog(mContext);
        mCompressDialog.title = getString(R.string.compressing);
        mCompressDialog.show();
        // nextInt(51) yields 0 to 50, so the dialog opens somewhere in the first half of its
        // range, and the value has no link to the file. After 1000 ms, FileCompressRunnable runs
        // with this path and the flag 1; decompressFile passes 0 instead.
        int progress = new Random().nextInt(51);
        mCompressDialog.seekBar.setProgress(progress);
        mCompressDialog.tvProgress.setText(progress + "%");
        mCompressDialog.tvProgress.postDelayed(new FileCompressRunnable(this, path, 1), 1000);
    }

    /**
     * Works like compressFile(String) but uses the decompressing title and gives the flag 0 to
     * FileCompressRunnable.
     */
    private void decompressFile(String path) {
        mCompressDialog = new CompressDialog(mContext);
        mCompressDialog.title = getString(R.string.decompressing);
        mCompressDialog.show();
        int progress = new Random().nextInt(51);
        mCompressDialog.seekBar.setProgress(progress);
        mCompressDialog.tvProgress.setText(progress + "%");
        mCompressDialog.tvProgress.postDelayed(new FileCompressRunnable(this, path, 0), 1000);
    }

    /**
     * Starts the asynchronous job built from ZipFileCallback for the picked path; outside code
     * reaches it through triggerCompress.
     */
    private void compress(String originPath) {
        RxUtil.create(new ZipFileCallback(this, originPath));
    }

    /**
     * Starts the asynchronous job built from FileCompressCallback for the picked path; outside
     * code reaches it through triggerDecompress.
     */
    private void decompress(String originPath) {
        RxUtil.create(new FileCompressCallback(this, originPath));
    }

    /**
     * Opens a system chooser for any openable file type, and the result comes back to
     * onActivityResult with the given request code. If no app can handle the intent, the
     * ActivityNotFoundException is swallowed and nothing happens.
     */
    private void compressFile(int code) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), code);
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * Static accessors let helper classes that are handed this activity reach its dialog and its
     * private steps; getProgressDialog returns this same field.
     */
    public static CompressDialog getCompressDialog(FileCompressActivity activity) {
        return activity.mCompressDialog;
    }

    /** The progress dialog of the running compress or decompress (the same CompressDialog). */
    public static CompressDialog getProgressDialog(FileCompressActivity activity) {
        return activity.mCompressDialog;
    }

    /** Runs after the progress dialog is closed: the list shows the folder as it is now. */
    public static void onCompressDone(FileCompressActivity activity) {
        activity.getData();
    }

    public static void triggerCompress(FileCompressActivity activity, String path) {
        activity.compress(path);
    }

    public static void triggerDecompress(FileCompressActivity activity, String path) {
        activity.decompress(path);
    }

    /**
     * Reloads the list from MyCompress, with the same effect as onCompressDone.
     */
    public static void triggerGetData(FileCompressActivity activity) {
        activity.getData();
    }

    /** Opens the file chooser for FILE_SELECT_CODE_ZIP (compress) or FILE_SEL_ZIP (decompress). */
    public static void chooseFile(FileCompressActivity activity, int code) {
        activity.compressFile(code);
    }
}
