/*
 * Lists documents of eight MIME-style types and lets the user select and delete them in a manage
 * mode. getFileData starts a background load through RxUtil with a DocLoadCallback, and
 * deleteSelItem does the same with a FileDeleteCallback; each callback is given this activity. The
 * static accessors hand the adapter, the selection list, a reload and a selection reset to code
 * that holds the activity. Manage mode sets the adapter's editMode and swaps the title bars; row
 * taps then toggle selection instead of opening the file.
 */
package flc.ast.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.callback.DocLoadCallback;
import app.callback.FileDeleteCallback;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.adapter.FileAdapter;
import flc.ast.databinding.ActivityFileManagerBinding;
import flc.ast.dialog.DeleteDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.sysinfo.TaggedDispatcher;

import stark.common.basic.media.MediaInfo;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;

/**
 * Document list with a manage mode, the document twin of AudioManagerActivity. mSelectedPaths
 * holds the paths of the selected items, one entry per selected row.
 */
public class FileManagerActivity extends BaseAc<ActivityFileManagerBinding> {

    private FileAdapter mFileAdapter;
    /**
     * Kept in step with the adapter items' selected flags: each path here belongs to a row marked
     * selected. Its size drives both the delete label and the select-all label.
     */
    private List<String> mSelectedPaths = new ArrayList<>();
    /**
     * True means the next select-all tap selects every item, false means it clears them.
     */
    private boolean mClickAll = true;

    public static FileAdapter getFileAdapter(FileManagerActivity activity) {
        return activity.mFileAdapter;
    }

    public static List<String> getSelectedPaths(FileManagerActivity activity) {
        return activity.mSelectedPaths;
    }

    /**
     * Same as pressing cancel: leaves manage mode and drops the whole selection, flags and paths
     * alike.
     */
    public static void clearSelection(FileManagerActivity activity) {
        activity.cancelManager();
    }

    /**
     * Starts a fresh background load and shows the loading dialog again.
     */
    public static void loadData(FileManagerActivity activity) {
        activity.getFileData();
    }

    /** Delete confirmed in the dialog (TaggedDispatcher tag 17). */
    public static void onConfirmed(FileManagerActivity activity) {
        activity.deleteSelItem();
    }

    @Override
    public int onCreate() {
        return R.layout.activity_file_manager;
    }

    @Override
    public void initView() {
        mDataBinding.rvMain.setLayoutManager(new LinearLayoutManager(mContext));
        mFileAdapter = new FileAdapter();
        mDataBinding.rvMain.setAdapter(mFileAdapter);
        // Row taps and every click registered below are routed to this activity.
        mFileAdapter.setOnItemClickListener(this);
        mDataBinding.tvManager.setOnClickListener(this);
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.ivCancel.setOnClickListener(this);
        mDataBinding.tvSelectAll.setOnClickListener(this);
        mDataBinding.tvDelete.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getFileData();
    }

    private void getFileData() {
        showDialog(getString(R.string.loading_text));
        // DocLoadCallback receives these type strings, so adding a document format means adding
        // its string here.
        ArrayList<String> types = new ArrayList<>();
        types.add("application/doc");
        types.add("application/docx");
        types.add("application/xls");
        types.add("application/xlsx");
        types.add("application/ppt");
        types.add("application/pptx");
        types.add("application/pdf");
        types.add("application/txt");
        RxUtil.create(new DocLoadCallback(this, types));
    }

    /**
     * Leaves manage mode, empties the selected paths and resets the delete button text.
     */
    private void cancelManager() {
        mDataBinding.normalBar.setVisibility(View.VISIBLE);
        mDataBinding.manageBar.setVisibility(View.GONE);
        mDataBinding.flTip.setVisibility(View.GONE);
        mFileAdapter.editMode = false;
        // The items' selected flags are cleared as well as the path list, so the next manage
        // session starts with nothing marked.
        for (MediaInfo info : mFileAdapter.getData()) {
            info.setSelected(false);
        }
        mFileAdapter.notifyDataSetChanged();
        mSelectedPaths.clear();
        // Resetting mClickAll makes the next select-all tap select every item.
        mClickAll = true;
        mDataBinding.tvSelectAll.setText(R.string.select_all);
        mDataBinding.tvDelete.setText(R.string.delete_text);
    }

    private void clickManager() {
        mDataBinding.normalBar.setVisibility(View.GONE);
        mDataBinding.manageBar.setVisibility(View.VISIBLE);
        mDataBinding.flTip.setVisibility(View.VISIBLE);
        mFileAdapter.editMode = true;
        mFileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Taps that come too close together are dropped, so a double tap cannot toggle select-all
        // twice or open two delete dialogs.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivCancel:
                cancelManager();
                break;
            case R.id.ivTransferRefresh:
                if (!CollectionUtils.isEmpty(mFileAdapter.getData())) {
                    clickManager();
                } else {
                    ToastUtils.showShort(R.string.list_empty_hint);
                }
                break;
            case R.id.tvDelete:
                // The delete dialog opens only when at least one path is selected; otherwise a
                // toast reports that nothing is selected.
                if (!CollectionUtils.isEmpty(mSelectedPaths)) {
                    showDeleteDialog();
                } else {
                    ToastUtils.showShort(R.string.nothing_selected);
                }
                break;
            case R.id.ivManager:
                // Clearing the list before re-adding avoids duplicate paths when some rows were
                // already selected. Example with 3 items, 1 selected and mClickAll true: the list
                // is emptied, all 3 paths are added, mClickAll becomes false, the label switches
                // to deselect-all and the delete text ends in "3)". A second tap leaves the list
                // empty and the count at 0.
                mSelectedPaths.clear();
                for (MediaInfo info : mFileAdapter.getData()) {
                    info.setSelected(mClickAll);
                    if (mClickAll) {
                        mSelectedPaths.add(info.getPath());
                    }
                }
                mClickAll = !mClickAll;
                mDataBinding.tvSelectAll.setText(mClickAll ? R.string.select_all : R.string.deselect_all);
                // The label is the delete_count string followed by the count and a closing
                // bracket.
                mDataBinding.tvDelete.setText(getString(R.string.delete_count) + mSelectedPaths.size() + ")");
                mFileAdapter.notifyDataSetChanged();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void showDeleteDialog() {
        DeleteDialog deleteDialog = new DeleteDialog(mContext);
        deleteDialog.hint = getString(R.string.delete_file_confirm);
        // The dispatcher carries this activity and tag 17, so a confirm in the dialog ends in
        // deleteSelItem.
        deleteDialog.setListener(new TaggedDispatcher(this, 17));
        deleteDialog.show();
    }

    private void deleteSelItem() {
        showDialog(getString(R.string.deleting));
        // The deleting dialog is shown first, then the deletion runs through RxUtil with a
        // FileDeleteCallback given this activity.
        RxUtil.create(new FileDeleteCallback(this));
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        MediaInfo info = mFileAdapter.getItem(position);
        if (mFileAdapter.editMode) {
            info.setSelected(!info.isSelected());
            if (info.isSelected()) {
                mSelectedPaths.add(info.getPath());
            } else {
                // Paths are removed by equality, and every matching entry goes, so a path listed
                // twice is dropped completely.
                Iterator<String> iterator = mSelectedPaths.iterator();
                while (iterator.hasNext()) {
                    if (info.getPath().equals(iterator.next())) {
                        iterator.remove();
                    }
                }
            }
            // Select-all stays offered while fewer paths are selected than there are rows. For
            // example, 2 of 3 selected keeps mClickAll true; selecting the third makes it false,
            // and the label then reads deselect-all.
            mClickAll = mSelectedPaths.size() < mFileAdapter.getData().size();
            mDataBinding.tvSelectAll.setText(mClickAll ? R.string.select_all : R.string.deselect_all);
            mDataBinding.tvDelete.setText(getString(R.string.delete_count) + mSelectedPaths.size() + ")");
            // Only the tapped row is redrawn, because the labels above were already updated
            // directly.
            mFileAdapter.notifyItemChanged(position);
        } else {
            // Outside manage mode the path is turned into a File and passed to the shared
            // dispatcher to open.
            TaggedDispatcher.getInstance().openFile(mContext, FileUtils.getFileByPath(info.getPath()));
        }
    }
}
