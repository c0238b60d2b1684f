/*
 * Shows the installed apps as a selectable list and sends the chosen ones as APK files. The list
 * is filled by an asynchronous job built from ApkListCallback, started under a loading dialog.
 * Item taps and the select-all toggle keep two parallel selections keyed by package name:
 * mSelApkBeans for the transfer and mChildBeans for the history record. Sending first saves a
 * record through RecordManager, then turns the selection into FileInfo transferables, hands them
 * to the TransferableSendManager singleton and opens FileSendShowQrActivity. Static accessors let
 * helper classes that receive this activity reach its adapter, its selection and its send step.
 */
package flc.ast.activity;

import flc.ast.R;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.callback.AppSendClickListener;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.apkextract.lib.model.AeUtil;
import com.valtaza.file.transfer.core.FileInfo;
import com.valtaza.file.transfer.core.Transferable;
import com.valtaza.file.transfer.core.TransferableSendManager;

import flc.ast.BaseAc;
import flc.ast.adapter.ApkAdapter;
import flc.ast.bean.ApkBean;
import flc.ast.bean.ChildBean;
import flc.ast.bean.SendBean;
import flc.ast.databinding.ActivityAppBinding;
import flc.ast.manager.RecordManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import stark.common.basic.constant.FileType;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;

import app.callback.ApkListCallback;

public class AppActivity extends BaseAc<ActivityAppBinding> {

    /**
     * Backing adapter of rvAppList; its items carry the selected flag that both selection lists
     * mirror.
     */
    private ApkAdapter mApkAdapter;
    /**
     * True when the next select-all tap should select everything, false once every item is
     * selected so that the next tap deselects them.
     */
    private boolean mSelectAll;
    /**
     * Selected apps in tap order, kept free of duplicates; its size is the count shown on the send
     * button.
     */
    private List<ApkBean> mSelApkBeans = new ArrayList<>();
    /**
     * One ChildBean per selected app, built from the package name and saved with the send record.
     */
    private List<ChildBean> mChildBeans = new ArrayList<>();

    @Override
    public int onCreate() {
        return R.layout.activity_app;
    }

    @Override
    public void initView() {
        mSelectAll = true;
        mDataBinding.ivAppBack.setOnClickListener(this);
        mDataBinding.rvAppList.setLayoutManager(new LinearLayoutManager(mContext));
        mApkAdapter = new ApkAdapter();
        mDataBinding.rvAppList.setAdapter(mApkAdapter);
        mApkAdapter.setOnItemClickListener(this);
        mDataBinding.tvAppSelectAll.setOnClickListener(this);
        mDataBinding.tvAppSend.setOnClickListener(new AppSendClickListener(this));
    }

    @Override
    public void initData() {
        loadApks();
    }

    private void loadApks() {
        showDialog(getString(R.string.loading_text));
        RxUtil.create(new ApkListCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Taps that come too close together are dropped, so a double tap cannot flip the selection
        // twice.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivManager:
                // On an empty list the toggle only shows a hint, and mSelectAll keeps its value.
                if (!CollectionUtils.isEmpty(mApkAdapter.getData())) {
                    // mSelectAll flips before the rebuild; from the start value true, the first
                    // tap selects everything and sets it to false.
                    if (mSelectAll) {
                        mSelectAll = false;
                        selectAllOrNotAudio(true);
                    } else {
                        mSelectAll = true;
                        selectAllOrNotAudio(false);
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.list_empty_hint));
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Rebuilds both selection lists from scratch rather than patching them, so no duplicates
     * survive. Selecting adds every adapter item in list order; deselecting clears every flag and
     * leaves both lists empty. Example: with 5 apps, selecting shows 5 on the send button and
     * deselecting shows 0.
     */
    private void selectAllOrNotAudio(boolean allSel) {
        mSelApkBeans.clear();
        mChildBeans.clear();
        if (allSel) {
            for (ApkBean bean : mApkAdapter.getData()) {
                if (!bean.isSelected()) {
                    bean.setSelected(true);
                }
                mSelApkBeans.add(bean);
                mChildBeans.add(new ChildBean(bean.pkgName));
            }
            mDataBinding.tvAppSelectAll.setText(getString(R.string.deselect_all));
        } else {
            for (ApkBean bean : mApkAdapter.getData()) {
                if (bean.isSelected()) {
                    bean.setSelected(false);
                }
            }
            mDataBinding.tvAppSelectAll.setText(getString(R.string.select_all));
        }
        // A full refresh is needed because the flag of every row may have changed.
        mApkAdapter.notifyDataSetChanged();
        mDataBinding.tvAppSend.setText(getString(R.string.send_count_prefix) + mSelApkBeans.size() + ")");
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Flips the tapped item, redraws only that row, and then syncs the selection lists and the
        // select-all label.
        ApkBean bean = mApkAdapter.getItem(position);
        bean.setSelected(!bean.isSelected());
        mApkAdapter.notifyItemChanged(position);
        addOrDelApkBean(bean);
        hasSelectAllFile();
    }

    /**
     * Scans the whole list. If any item is unselected, the toggle offers select all (mSelectAll
     * true); otherwise it offers deselect all. Every item is visited even after an unselected one
     * is found.
     */
    private void hasSelectAllFile() {
        //是否有未选中
        boolean isOrNo = false;
        for (ApkBean bean : mApkAdapter.getData()) {
            if (!bean.isSelected()) {
                isOrNo = true;
            }
        }
        if (isOrNo) {
            mSelectAll = true;
            mDataBinding.tvAppSelectAll.setText(getString(R.string.select_all));
        } else {
            mSelectAll = false;
            mDataBinding.tvAppSelectAll.setText(getString(R.string.deselect_all));
        }
    }

    /**
     * Keeps mSelApkBeans and mChildBeans in step with the tapped item. The contains check stops a
     * duplicate add. On deselect, every ChildBean whose getPath() equals the package name is
     * removed, not only the first one.
     */
    private void addOrDelApkBean(ApkBean bean) {
        if (bean.isSelected()) {
            if (!mSelApkBeans.contains(bean)) {
                mSelApkBeans.add(bean);
                mChildBeans.add(new ChildBean(bean.pkgName));
            }
        } else {
            mSelApkBeans.remove(bean);
            // Removing through the iterator lets entries be dropped during the loop without a
            // ConcurrentModificationException.
            Iterator<ChildBean> iterator = mChildBeans.iterator();
            while (iterator.hasNext()) {
                String path = iterator.next().getPath();
                if (path.equals(bean.pkgName)) {
                    iterator.remove();
                }
            }
        }
        mDataBinding.tvAppSend.setText(getString(R.string.send_count_prefix) + mSelApkBeans.size() + ")");
    }

    /**
     * Saves the history record first, then replaces the manager's transferables with the current
     * selection before FileSendShowQrActivity starts.
     */
    private void sendTransfer() {
        addSendRecordData();
        List<Transferable> transferables = convert(mSelApkBeans);
        TransferableSendManager.getInstance().setTransferables(transferables);
        startActivity(FileSendShowQrActivity.class);
    }

    /**
     * Writes one history entry per send and is skipped when nothing is selected. The size is the
     * sum of each package's installed APK length. Example: apps of 3,000,000 and 1,500,000 bytes
     * give 4,500,000, which byte2FitMemorySize with precision 0 shows as about 4MB. The type value
     * 4 is set on every entry from this screen.
     */
    private void addSendRecordData() {
        if (CollectionUtils.isEmpty(mChildBeans)) return;
        long size = 0L;
        for (ChildBean bean : mChildBeans) {
            size += FileUtils.getLength(AppUtils.getAppPath(bean.getPath()));
        }
        SendBean sendBean = new SendBean();
        sendBean.setType(4);
        sendBean.setCreateTime(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
        sendBean.setDesc(mChildBeans.size() + getString(R.string.record_desc_separator) + ConvertUtils.byte2FitMemorySize(size, 0));
        sendBean.setBeans(mChildBeans);
        new RecordManager().add(sendBean);
    }

    /**
     * Builds one FileInfo per selected app, in selection order. The name is the app label plus
     * .apk, and the content is the installed package file exposed as a URI through
     * AeUtil.file2Uri. The size is that file's length in bytes.
     */
    private static List<Transferable> convert(List<ApkBean> list) {
        List<Transferable> transferables = new ArrayList<>();
        for (ApkBean bean : list) {
            AppUtils.AppInfo appInfo = AppUtils.getAppInfo(bean.pkgName);
            FileInfo fileInfo = new FileInfo();
            fileInfo.setFileName(appInfo.getName() + ".apk");
            fileInfo.setFileType(FileType.APK);
            File file = new File(appInfo.getPackagePath());
            Uri uri = AeUtil.file2Uri(file);
            fileInfo.setUriStr(uri.toString());
            fileInfo.setSize(file.length());
            transferables.add(fileInfo);
        }
        return transferables;
    }

    /**
     * Static accessors give helper classes created with this activity access to its private state.
     */
    public static ApkAdapter getApkAdapter(AppActivity activity) {
        return activity.mApkAdapter;
    }

    /**
     * Returns the live list, not a copy, so any change the caller makes alters the selection
     * itself.
     */
    public static List<ApkBean> getSelApkBeans(AppActivity activity) {
        return activity.mSelApkBeans;
    }

    /** Pay gate passed: record and send the selected apps. */
    public static void triggerSendTransfer(AppActivity activity) {
        activity.sendTransfer();
    }
}
