/*
 * Lists audio files and offers a management mode for deleting several of them at once. Loading and
 * deleting run as asynchronous jobs built from AudioLoadCallback and AudioDeleteCallback, each
 * under a progress dialog. Outside management mode, a tap opens the file through TaggedDispatcher,
 * or shows InfoDialog when the info icon is tapped. Inside management mode, a tap toggles
 * selection, and the selection is kept as paths in mListBean. cancelManager leaves the mode and
 * drops every selection, and static accessors let helper classes reach the adapter, the selected
 * paths, the reset and the reload.
 */
package flc.ast.activity;

import flc.ast.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.callback.AudioDeleteCallback;
import app.callback.AudioLoadCallback;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.adapter.AudioAdapter;
import flc.ast.databinding.ActivityAudioManagerBinding;
import flc.ast.dialog.DeleteDialog;
import flc.ast.dialog.InfoDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.sysinfo.TaggedDispatcher;

import stark.common.basic.media.bean.AudioBean;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;

public class AudioManagerActivity extends BaseAc<ActivityAudioManagerBinding> {

    /**
     * Its public manageMode flag decides how item taps are handled in onItemClickCallback.
     */
    private AudioAdapter mAudioAdapter;
    /**
     * Paths of the selected audio items; the delete dialog is offered only when this list is not
     * empty.
     */
    private List<String> mListBean = new ArrayList<>();
    /**
     * True when the next select-all tap selects everything, false when the next tap clears the
     * selection.
     */
    private boolean mClickAll = true;

    @Override
    public int onCreate() {
        return R.layout.activity_audio_manager;
    }

    @Override
    public void initView() {
        mDataBinding.rvAudioList.setLayoutManager(new LinearLayoutManager(mContext));
        mAudioAdapter = new AudioAdapter();
        mDataBinding.rvAudioList.setAdapter(mAudioAdapter);
        mAudioAdapter.setOnItemClickListener(this);
        // The info icon is registered as a child click view, so its taps can be told apart by view
        // id in onItemClickCallback.
        mAudioAdapter.addChildClickViewIds(R.id.ivInfo);
        mAudioAdapter.setOnItemChildClickListener(this);
        mDataBinding.tvAudioManager.setOnClickListener(this);
        mDataBinding.ivAudioBack.setOnClickListener(this);
        mDataBinding.tvAudioCancel.setOnClickListener(this);
        mDataBinding.tvAudioSelectAll.setOnClickListener(this);
        mDataBinding.tvAudioDeleteAudio.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getAudioData();
    }

    private void getAudioData() {
        showDialog(getString(R.string.loading_text));
        RxUtil.create(new AudioLoadCallback(this));
    }

    /**
     * Leaves management mode and fully resets its state: every item is unselected, mListBean is
     * emptied, mClickAll goes back to true, and both labels return to their defaults. A later
     * entry into the mode therefore starts clean.
     */
    private void cancelManager() {
        mDataBinding.llAudioNoClickManager.setVisibility(View.VISIBLE);
        mDataBinding.llAudioClickManager.setVisibility(View.GONE);
        mDataBinding.tvAudioDeleteTipAudio.setVisibility(View.GONE);
        mAudioAdapter.manageMode = false;
        for (AudioBean bean : mAudioAdapter.getData()) {
            bean.setSelected(false);
        }
        mAudioAdapter.notifyDataSetChanged();
        mListBean.clear();
        mClickAll = true;
        mDataBinding.tvAudioSelectAll.setText(R.string.audio_select_all);
        mDataBinding.tvAudioDeleteAudio.setText(R.string.delete_text);
    }

    /**
     * Enters management mode without touching any existing selection; the refresh redraws the rows
     * for the new mode.
     */
    private void clickManager() {
        mDataBinding.llAudioNoClickManager.setVisibility(View.GONE);
        mDataBinding.llAudioClickManager.setVisibility(View.VISIBLE);
        mDataBinding.tvAudioDeleteTipAudio.setVisibility(View.VISIBLE);
        mAudioAdapter.manageMode = true;
        mAudioAdapter.notifyDataSetChanged();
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
            case R.id.ivCancel:
                cancelManager();
                break;
            case R.id.ivTransferRefresh:
                // Manage mode can only be entered when CollectionUtils.isEmpty reports false for the adapter data.
                // Otherwise a message is shown instead.
                if (!CollectionUtils.isEmpty(mAudioAdapter.getData())) {
                    clickManager();
                } else {
                    ToastUtils.showShort(R.string.list_empty_hint);
                }
                break;
            // Delete needs at least one selected path; otherwise a nothing-selected toast is
            // shown.
            case R.id.tvDelete:
                if (!CollectionUtils.isEmpty(mListBean)) {
                    showDeleteDialog();
                } else {
                    ToastUtils.showShort(R.string.nothing_selected);
                }
                break;
            case R.id.ivManager:
                // Select all clears mListBean before adding every path, so repeated taps cannot
                // add duplicates, and deselect leaves the list empty. Example: with 8 items,
                // select all puts 8 in the delete label and deselect puts 0.
                if (mClickAll) {
                    mListBean.clear();
                    mClickAll = false;
                    mDataBinding.tvAudioSelectAll.setText(R.string.deselect_all);
                    for (AudioBean bean : mAudioAdapter.getData()) {
                        mListBean.add(bean.getPath());
                        bean.setSelected(true);
                    }
                    mAudioAdapter.notifyDataSetChanged();
                } else {
                    mListBean.clear();
                    mClickAll = true;
                    mDataBinding.tvAudioSelectAll.setText(R.string.audio_select_all);
                    for (AudioBean bean : mAudioAdapter.getData()) {
                        bean.setSelected(false);
                    }
                }
                mDataBinding.tvAudioDeleteAudio.setText(getString(R.string.delete_count) + mListBean.size() + ")");
                mAudioAdapter.notifyDataSetChanged();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void showDeleteDialog() {
        DeleteDialog deleteDialog = new DeleteDialog(mContext);
        deleteDialog.hint = getString(R.string.delete_audio_confirm);
        // The confirmation listener ignores its argument and starts the deletion.
        deleteDialog.setListener(res -> {
            deleteSelItem();
        });
        deleteDialog.show();
    }

    /**
     * Shows a deleting dialog, then runs the asynchronous job built from AudioDeleteCallback,
     * which is given this activity.
     */
    private void deleteSelItem() {
        showDialog(getString(R.string.deleting));
        RxUtil.create(new AudioDeleteCallback(this));
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // In management mode a tap only toggles selection; opening a file and showing info happen
        // only outside this mode.
        if (mAudioAdapter.manageMode) {
            if (mAudioAdapter.getItem(position).isSelected()) {
                mAudioAdapter.getItem(position).setSelected(false);
                // Removes every copy of the item's path, not just the first, and does it through
                // the iterator so the loop stays valid.
                Iterator<String> iterator = mListBean.iterator();
                while (iterator.hasNext()) {
                    String path = iterator.next();
                    if (mAudioAdapter.getItem(position).getPath().equals(path)) {
                        iterator.remove();
                    }
                }
            } else {
                mAudioAdapter.getItem(position).setSelected(true);
                mListBean.add(mAudioAdapter.getItem(position).getPath());
            }
            // Checking again after each toggle keeps mClickAll and the select-all label in step
            // with the actual flags.
            hasSelectAll();
            mDataBinding.tvAudioDeleteAudio.setText(getString(R.string.delete_count) + mListBean.size() + ")");
            mAudioAdapter.notifyDataSetChanged();
        } else {
            if (view.getId() == R.id.ivInfo) {
                showAudioInfo(mAudioAdapter.getItem(position).getPath());
            } else {
                // Other taps pass the file at this path to TaggedDispatcher to be opened.
                TaggedDispatcher.getInstance().openFile(mContext, FileUtils.getFileByPath(mAudioAdapter.getItem(position).getPath()));
            }
        }
    }

    /**
     * Stops at the first unselected item. isSelectAll is true when at least one item is
     * unselected, and then the toggle offers select all; with every item selected it offers
     * deselect all.
     */
    private void hasSelectAll() {
        boolean isSelectAll = false;
        for (AudioBean bean : mAudioAdapter.getData()) {
            if (!bean.isSelected()) {
                isSelectAll = true;
                break;
            }
        }
        if (isSelectAll) {
            mClickAll = true;
            mDataBinding.tvAudioSelectAll.setText(R.string.audio_select_all);
        } else {
            mClickAll = false;
            mDataBinding.tvAudioSelectAll.setText(R.string.deselect_all);
        }
    }

    private void showAudioInfo(String path) {
        InfoDialog infoDialog = new InfoDialog(mContext);
        infoDialog.path = path;
        infoDialog.show();
    }

    /**
     * Static accessors for helper classes that are handed this activity.
     */
    public static AudioAdapter getAudioAdapter(AudioManagerActivity activity) {
        return activity.mAudioAdapter;
    }

    /**
     * Returns the live selection list, not a copy.
     */
    public static List<String> getListBean(AudioManagerActivity activity) {
        return activity.mListBean;
    }

    /**
     * Exposes the full management reset to callers outside the class.
     */
    public static void clearSelection(AudioManagerActivity activity) {
        activity.cancelManager();
    }

    /**
     * Exposes the reload, with its loading dialog, so the list can be fetched again from outside.
     */
    public static void loadData(AudioManagerActivity activity) {
        activity.getAudioData();
    }
}
