/*
 * Lists media grouped by a time label, lets the user select whole groups, and then either sends or
 * deletes the selected files. The static flags sHasVideoType and sHasManager are read when the
 * view is built and on each click, so the caller sets them before launch: photos or videos, and
 * manage mode (delete) or send mode. Each selection change rebuilds mListPath from the item flags
 * in the adapter data. mClickAll decides what the next select-all tap does. Loading and deleting
 * run through RxUtil with callback objects that hold this activity, and the static accessors at
 * the end expose the adapter, the path list and the private steps to other classes.
 */
package flc.ast.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.callback.DeleteMediaCallback;
import app.callback.MediaGroupLoadCallback;
import app.callback.SendMediaClickListener;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.file.transfer.core.FileInfo;
import com.valtaza.file.transfer.core.Transferable;
import com.valtaza.file.transfer.core.TransferableSendManager;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.adapter.ImgAdapter;
import flc.ast.bean.MyImgAndVideoBean;
import flc.ast.bean.MyImgAndVideoItemBean;
import flc.ast.databinding.ActivitySendImgBinding;
import flc.ast.dialog.DeleteDialog;
import flc.ast.manager.AudioCollectManager;
import flc.ast.manager.VideoCollectManager;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.constant.FileType;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;

public class SendImgAndVideoActivity extends BaseAc<ActivitySendImgBinding> {

    private ImgAdapter mImgAdapter;
    /**
     * Selected file paths, cleared and refilled on every selection change and read by the send and
     * delete steps.
     */
    private List<String> mListPath = new ArrayList<>();
    /**
     * True picks the video strings, FileType.VIDEO and VideoCollectManager; false picks the photo
     * strings, FileType.IMAGE and AudioCollectManager.
     */
    public static boolean sHasVideoType;
    /**
     * True means manage mode: tvDelete deletes, tvCancel toggles select-all and ivManager opens
     * edit mode. False means send mode: tvDelete sends and ivManager toggles select-all.
     */
    public static boolean sHasManager;
    /**
     * True means the next select-all tap selects everything; after each toggle it is set to the
     * opposite of whether every group is selected.
     */
    private boolean mClickAll = true;

    @Override
    public int onCreate() {
        return R.layout.activity_send_img;
    }

    @Override
    public void initView() {
        // In manage mode the tip stays hidden until clickManager enters edit mode.
        if (sHasManager) {
            mDataBinding.tvTitle.setText(sHasVideoType ? getString(R.string.video_manager_title) : getString(R.string.photo_manager_title));
            mDataBinding.tvManageTitle.setText(sHasVideoType ? getString(R.string.video_manager_title) : getString(R.string.photo_manager_title));
            mDataBinding.ivManager.setText(R.string.manager_text);
            mDataBinding.flTip.setVisibility(View.GONE);
        } else {
            mDataBinding.tvTitle.setText(getString(sHasVideoType ? R.string.send_videos_title : R.string.send_photos_title));
        }
        mDataBinding.tvDelete.setText(getString(sHasManager ? R.string.delete_text : R.string.send_text));

        mDataBinding.ivBack.setOnClickListener(this);
        mImgAdapter = new ImgAdapter();
        mDataBinding.rvMain.setLayoutManager(new LinearLayoutManager(mContext));
        mDataBinding.rvMain.setAdapter(mImgAdapter);
        // Toggles a group and recounts the selected paths
        mImgAdapter.selectListener = pos -> {
            if (mImgAdapter.getData().get(pos).isSelect()) {
                mImgAdapter.getData().get(pos).setSelect(false);
            } else {
                mImgAdapter.getData().get(pos).setSelect(true);
            }
            mListPath.clear();
            boolean clickAll = true;
            // clickAll stays true only if every group is selected, and also when the data is
            // empty.
            for (MyImgAndVideoBean bean : mImgAdapter.getData()) {
                if (!bean.isSelect()) {
                    clickAll = false;
                }
                for (MyImgAndVideoItemBean bean1 : bean.getList()) {
                    if (bean1.isSelect()) {
                        mListPath.add(bean1.getPath());
                    }
                }
            }
            // For example, with 3 groups all selected, clickAll is true and mClickAll becomes
            // false, so the button offers deselect-all.
            mClickAll = !clickAll;
            if (mClickAll) {
                (sHasManager ? mDataBinding.tvCancel : mDataBinding.ivManager).setText(getString(R.string.select_all));
            } else {
                (sHasManager ? mDataBinding.tvCancel : mDataBinding.ivManager).setText(getString(R.string.deselect_all));
            }
            if (sHasManager) {
                // The count is appended after the resource text and closed with ")"; for example,
                // 4 selected paths add "4)".
                mDataBinding.tvDelete.setText(getString(R.string.delete_count) + mListPath.size() + ")");
            } else {
                mDataBinding.tvDelete.setText(getString(R.string.send_count_prefix) + mListPath.size() + ")");
            }
        };

        mImgAdapter.setOnItemClickListener(this);

        // tvDelete clicks go to a SendMediaClickListener built with this activity instead of this
        // class's onClick.
        mDataBinding.tvDelete.setOnClickListener(new SendMediaClickListener(this));
        mDataBinding.ivManager.setOnClickListener(this);
        mDataBinding.ivCancel.setOnClickListener(this);
        mDataBinding.tvCancel.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getPhotoData();
    }

    @Override
    public void onClick(View v) {
        // Repeat taps within the fast-click window are dropped before any branch runs.
        if (FastClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.ivBack) {
            onBackPressed();
        } else if (id == R.id.ivCancel) {
            cancelManager();
        } else if (id == R.id.ivManager) {
            // The same button means "enter edit mode" in manage mode and "select all" in send
            // mode.
            if (sHasManager) {
                clickManager();
            } else {
                clickAllOrNo();
            }
        } else if (id == R.id.tvCancel) {
            clickAllOrNo();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Leaves edit mode and resets every group and item flag, the path list and the select-all
     * state to their starting values.
     */
    private void cancelManager() {
        mDataBinding.titleBar.setVisibility(View.VISIBLE);
        mDataBinding.rlManageMedia.setVisibility(View.GONE);
        mDataBinding.flTip.setVisibility(View.GONE);
        mImgAdapter.editMode = false;
        for (MyImgAndVideoBean bean : mImgAdapter.getData()) {
            bean.setSelect(false);
            for (MyImgAndVideoItemBean bean1 : bean.getList()) {
                bean1.setSelect(false);
            }
        }
        mClickAll = true;
        (sHasManager ? mDataBinding.tvCancel : mDataBinding.ivManager).setText(getString(R.string.select_all));
        mImgAdapter.notifyDataSetChanged();
        mListPath.clear();
        // The plain delete text is shown without a count, whatever the mode.
        mDataBinding.tvDelete.setText(R.string.delete_text);
    }

    /**
     * Flips between selecting and clearing everything. For example, with groups of 3 and 2 items
     * and mClickAll true, all 5 paths are added and the label ends "5)"; a second tap clears them
     * and the label ends "0)".
     */
    private void clickAllOrNo() {
        if (mClickAll) {
            mClickAll = false;
            // The list is cleared before refilling so that repeated select-all taps don't add
            // duplicate paths.
            mListPath.clear();
            if (sHasManager) {
                mDataBinding.tvCancel.setText(R.string.deselect_all);
            } else {
                mDataBinding.ivManager.setText(R.string.deselect_all);
            }
            for (MyImgAndVideoBean bean : mImgAdapter.getData()) {
                bean.setSelect(true);
                for (MyImgAndVideoItemBean bean1 : bean.getList()) {
                    bean1.setSelect(true);
                    mListPath.add(bean1.getPath());
                }
            }
        } else {
            mListPath.clear();
            mClickAll = true;
            if (sHasManager) {
                mDataBinding.tvCancel.setText(R.string.select_all);
            } else {
                mDataBinding.ivManager.setText(R.string.select_all);
            }
            for (MyImgAndVideoBean bean : mImgAdapter.getData()) {
                bean.setSelect(false);
                for (MyImgAndVideoItemBean bean1 : bean.getList()) {
                    bean1.setSelect(false);
                }
            }
        }
        mImgAdapter.notifyDataSetChanged();
        if (sHasManager) {
            mDataBinding.tvDelete.setText(getString(R.string.delete_count) + mListPath.size() + ")");
        } else {
            mDataBinding.tvDelete.setText(getString(R.string.send_count_prefix) + mListPath.size() + ")");
        }
    }

    /**
     * Shows the manage bar and tip, and turns on editMode so the adapter redraws rows as
     * selectable.
     */
    private void clickManager() {
        mDataBinding.titleBar.setVisibility(View.GONE);
        mDataBinding.rlManageMedia.setVisibility(View.VISIBLE);
        mDataBinding.flTip.setVisibility(View.VISIBLE);
        mImgAdapter.editMode = true;
        mImgAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int pos) {
        // Row taps do nothing outside edit mode.
        if (!mImgAdapter.editMode) return;
        // Selecting a group cascades the same flag to every item in it.
        if (mImgAdapter.getItem(pos).isSelect()) {
            mImgAdapter.getItem(pos).setSelect(false);
            for (MyImgAndVideoItemBean bean : mImgAdapter.getItem(pos).getList()) {
                bean.setSelect(false);
            }
        } else {
            mImgAdapter.getItem(pos).setSelect(true);
            for (MyImgAndVideoItemBean bean : mImgAdapter.getItem(pos).getList()) {
                bean.setSelect(true);
            }
        }

        // Paths are collected from item flags across all groups, not just the tapped one.
        mListPath.clear();
        for (MyImgAndVideoBean bean : mImgAdapter.getData()) {
            for (MyImgAndVideoItemBean bean1 : bean.getList()) {
                if (bean1.isSelect()) {
                    mListPath.add(bean1.getPath());
                }
            }
        }
        // Select-all state is judged by group flags only.
        boolean clickAll = true;
        for (MyImgAndVideoBean bean : mImgAdapter.getData()) {
            if (!bean.isSelect()) {
                clickAll = false;
            }
        }
        mClickAll = !clickAll;
        if (mClickAll) {
            (sHasManager ? mDataBinding.tvCancel : mDataBinding.ivManager).setText(getString(R.string.select_all));
        } else {
            (sHasManager ? mDataBinding.tvCancel : mDataBinding.ivManager).setText(getString(R.string.deselect_all));
        }
        if (sHasManager) {
            mDataBinding.tvDelete.setText(getString(R.string.delete_count) + mListPath.size() + ")");
        } else {
            mDataBinding.tvDelete.setText(getString(R.string.send_count_prefix) + mListPath.size() + ")");
        }
        // Only the tapped row is redrawn; the labels above were set directly.
        mImgAdapter.notifyItemChanged(pos);
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.tvDelete) {
            // The same tvDelete button deletes in manage mode and sends in send mode.
            if (sHasManager) {
                deleteFile();
            } else {
                sendTransfer();
            }
        }
    }

    private void deleteFile() {
        // With nothing selected, a toast is shown and no dialog opens.
        if (!CollectionUtils.isEmpty(mListPath)) {
            showDeleteDialog();
        } else {
            ToastUtils.showShort(R.string.nothing_selected);
        }
    }

    private void getPhotoData() {
        // A loading dialog is shown before the group load starts on RxUtil.
        showDialog(getString(R.string.loading_media));
        RxUtil.create(new MediaGroupLoadCallback(this));
    }

    /**
     * For each selected path it builds a FileInfo from the file name, the file's URI string (held
     * in the variable named suffix), the media type and the length in bytes. It also records the
     * same paths, unselected, as one group labelled with the current time in "yyyy/MM/dd HH:mm"
     * format.
     */
    private void sendTransfer() {
        ArrayList<Transferable> list = new ArrayList<>();
        ArrayList<MyImgAndVideoItemBean> beans = new ArrayList<>();
        if (sHasVideoType) {
            for (String path : mListPath) {
                String name = FileUtils.getFileName(path);
                String suffix = UriUtils.file2Uri(FileUtils.getFileByPath(path)).toString();
                long size = FileUtils.getLength(path);
                list.add(new FileInfo(name, suffix, FileType.VIDEO, size));
                beans.add(new MyImgAndVideoItemBean(path, false));
            }
            new VideoCollectManager().add(new MyImgAndVideoBean(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"), beans, false));
        } else {
            for (String path : mListPath) {
                String name = FileUtils.getFileName(path);
                String suffix = UriUtils.file2Uri(FileUtils.getFileByPath(path)).toString();
                long size = FileUtils.getLength(path);
                list.add(new FileInfo(name, suffix, FileType.IMAGE, size));
                beans.add(new MyImgAndVideoItemBean(path, false));
            }
            new AudioCollectManager().add(new MyImgAndVideoBean(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"), beans, false));
        }
        // The transfer list is handed to the send manager singleton before FileSendShowQrActivity
        // starts, and then this screen closes.
        TransferableSendManager.getInstance().setTransferables(list);
        startActivity(FileSendShowQrActivity.class);
        onBackPressed();
    }

    private void deleteSelItem() {
        // Runs only after the user confirms in the dialog; the deletion itself happens in
        // DeleteMediaCallback.
        showDialog(getString(R.string.deleting));
        RxUtil.create(new DeleteMediaCallback(this));
    }

    private void showDeleteDialog() {
        DeleteDialog dialog = new DeleteDialog(mContext);
        dialog.setListener(this::deleteSelItem);
        // hint is set after the listener but before show, so the dialog displays the confirmation
        // text.
        dialog.hint = getString(R.string.delete_media_confirm);
        dialog.show();
    }

    public static ImgAdapter getImgAdapter(SendImgAndVideoActivity activity) {
        return activity.mImgAdapter;
    }

    public static List<String> getListPath(SendImgAndVideoActivity activity) {
        return activity.mListPath;
    }

    /** Pay gate passed: record and send the selected files. */
    public static void callSendTransfer(SendImgAndVideoActivity activity) {
        activity.sendTransfer();
    }

    /** Delete confirmed in the dialog (TaggedDispatcher tag 0). */
    public static void callDeleteSelItem(SendImgAndVideoActivity activity) {
        activity.deleteSelItem();
    }

    /**
     * Exposes cancelManager, which resets selection and leaves edit mode.
     */
    public static void clearSelection(SendImgAndVideoActivity activity) {
        activity.cancelManager();
    }

    /**
     * Exposes the load step, which shows the loading dialog and starts the group load again.
     */
    public static void loadData(SendImgAndVideoActivity activity) {
        activity.getPhotoData();
    }
}
