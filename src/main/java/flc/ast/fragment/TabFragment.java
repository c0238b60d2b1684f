/*
 * Shows one tab of a transfer-record screen, listing stored media groups, contacts or app records
 * and letting the user mark and delete them. newInstance stores the tab index, and initData
 * attaches the media adapter and calls getData. getData reads the host TransferRecordActivity's
 * mHasSendData and the index to pick one of eight stores and fill the matching adapter.
 * clickManager and cancelManager switch mManagerType and reload, and onItemClickCallback either
 * flips a mark and rebuilds mListPath or opens or installs the tapped item. onClick opens
 * showDeleteDialog, whose callback drops marked rows, rewrites the same store and leaves manager
 * mode.
 */
package flc.ast.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.sysinfo.TaggedDispatcher;

import flc.ast.activity.TransferRecordActivity;
import flc.ast.adapter.ApkChildAdapter;
import flc.ast.adapter.ApkRecordAdapter;
import flc.ast.adapter.ContactsRecordAdapter;
import flc.ast.adapter.ContactsRecordChildAdapter;
import flc.ast.adapter.ImgAndVideoItemAdapter1;
import flc.ast.adapter.ImgAndVideoRecordAdapter;
import flc.ast.bean.ContactsInfo;
import flc.ast.bean.ChildBean;
import flc.ast.bean.MyImgAndVideoBean;
import flc.ast.bean.MyImgAndVideoItemBean;
import flc.ast.bean.SendBean;
import flc.ast.databinding.FragmentTabBinding;
import flc.ast.dialog.DeleteDialog;
import flc.ast.manager.AudioCollectManager;
import flc.ast.manager.ContactCollectManager;
import flc.ast.manager.DocCollectManager;
import flc.ast.manager.FieldMarker;
import flc.ast.manager.ImageCollectManager;
import flc.ast.manager.RecordManager;
import flc.ast.manager.SendCollectManager;
import flc.ast.manager.VideoCollectManager;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.bean.ContactInfo;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;

import vdwhe.huanji.kelong.R;

/**
 * Every cast of mContext assumes the host is TransferRecordActivity, so with any other host
 * getData and showDeleteDialog fail with ClassCastException.
 */
public class TabFragment extends BaseNoModelFragment<FragmentTabBinding> {

    /**
     * On the sent side getData creates this once and reuses it, but on the received side it
     * replaces it on every tab-2 load. onItemClickCallback and showDeleteDialog read this field,
     * so they work on whatever instance and rows the last load set.
     */
    private ContactsRecordAdapter mContactsRecordAdapter; //联系人
    /**
     * Both sides share this for any index other than 0, 1 or 2. Each non-empty load overwrites its
     * showCheckbox and installedMode, so those flags always reflect the latest load and side.
     */
    private ApkRecordAdapter mApkRecordAdapter; //应用
    /**
     * Created only in initData. getData never attaches it to rvList again for tabs 0 and 1, so
     * those tabs depend on initData having run first.
     */
    private ImgAndVideoRecordAdapter mImgAndVideoRecordAdapter; //照片
    /**
     * True from clickManager until cancelManager. Each load copies it into the current adapter's
     * showCheckbox, so manager mode survives a reload.
     */
    private boolean mManagerType = false; //管理类型
    /**
     * Holds the media paths, contact names or app paths of marked rows and is rebuilt on every
     * mark toggle. Its size is shown in tvDelete, and onClick opens the delete dialog only when it
     * is non-empty.
     */
    private List<String> mListPath = new ArrayList<>();//选中的数据
    /**
     * Set from the "pos" argument at the start of each getData. Values 0 and 1 are media tabs and
     * 2 is contacts; any other value, negative ones included, falls to the apps branch, and
     * showDeleteDialog branches on the same value.
     */
    private int mCurrentIndex; // 当前标签位置

    /**
     * Fills the list and shows exactly one of rvList and emptyView. Tabs 0 and 1 load through
     * RxUtil and update in its callback, while contacts and apps are read and shown right here.
     * For example, with mHasSendData false and pos 2, ContactCollectManager's list goes into a new
     * ContactsRecordAdapter.
     */
    public void getData()
    {
        // getArguments is non-null only when the fragment was built through newInstance; otherwise
        // this line throws NullPointerException.
        mCurrentIndex = getArguments().getInt("pos");
        // The host flag chooses the sent-side stores in this branch and the received-side stores
        // in the else branch.
        if (((TransferRecordActivity) mContext).mHasSendData) {
            if (mCurrentIndex == 0) {
                getSendImgOrVideoData(true);
            } else if (mCurrentIndex == 1) {
                getSendImgOrVideoData(false);
            } else if (mCurrentIndex == 2) {
                // Reusing the old adapter means a reload only overwrites its showCheckbox and
                // rows. When the store is empty it keeps its previous rows, but rvList is hidden.
                if (mContactsRecordAdapter == null) {
                    mContactsRecordAdapter = new ContactsRecordAdapter();
                }
                mDataBinding.rvList.setAdapter(mContactsRecordAdapter);
                // FieldMarker holds the sent contacts, and showDeleteDialog rewrites the same
                // store for index 2 on this side.
                List<ContactsInfo> datas = new FieldMarker().getCollectList();
                if (CollectionUtils.isEmpty(datas)) {
                    mDataBinding.rvList.setVisibility(View.GONE);
                    mDataBinding.emptyView.setVisibility(View.VISIBLE);
                } else {
                    mDataBinding.rvList.setVisibility(View.VISIBLE);
                    mDataBinding.emptyView.setVisibility(View.GONE);
                    // mManagerType is copied into showCheckbox before setList, so a reload after
                    // clickManager or cancelManager shows rows in the new mode.
                    mContactsRecordAdapter.showCheckbox = mManagerType;
                    mContactsRecordAdapter.setList(datas);
                    mContactsRecordAdapter.setOnItemClickListener(this);
                }
            } else {
                if (mApkRecordAdapter == null) {
                    mApkRecordAdapter = new ApkRecordAdapter();
                }
                // This branch installs a fresh LinearLayoutManager on each load, while the
                // contacts branches keep the one initData set.
                mDataBinding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
                mDataBinding.rvList.setAdapter(mApkRecordAdapter);
                mApkRecordAdapter.setOnItemClickListener(this);
                // RecordManager holds sent app records, the store showDeleteDialog rewrites for
                // any index above 2 on this side.
                List<SendBean> datas = new RecordManager().getCollectList();
                if (CollectionUtils.isEmpty(datas)) {
                    mDataBinding.rvList.setVisibility(View.GONE);
                    mDataBinding.emptyView.setVisibility(View.VISIBLE);
                } else {
                    mDataBinding.rvList.setVisibility(View.VISIBLE);
                    mDataBinding.emptyView.setVisibility(View.GONE);
                    mApkRecordAdapter.showCheckbox = mManagerType;
                    // The sent side sets installedMode to true here, while the received side sets
                    // it to false.
                    mApkRecordAdapter.installedMode = true;
                    mApkRecordAdapter.setList(datas);
                    mApkRecordAdapter.setOnItemClickListener(this);
                }
            }
        } else {
            if (mCurrentIndex == 0) {
                getReceiverImgOrVideoData(true);
            } else if (mCurrentIndex == 1) {
                getReceiverImgOrVideoData(false);
            } else if (mCurrentIndex == 2) {
                // A new instance is made on every received-side load, so the field always points
                // at the adapter now shown.
                mContactsRecordAdapter = new ContactsRecordAdapter();
                mDataBinding.rvList.setAdapter(mContactsRecordAdapter);
                // ContactCollectManager holds received contacts, the same store showDeleteDialog
                // rewrites for index 2 when mHasSendData is false.
                List<ContactsInfo> datas = new ContactCollectManager().getCollectList();
                if (CollectionUtils.isEmpty(datas)) {
                    mDataBinding.rvList.setVisibility(View.GONE);
                    mDataBinding.emptyView.setVisibility(View.VISIBLE);
                } else {
                    mDataBinding.rvList.setVisibility(View.VISIBLE);
                    mDataBinding.emptyView.setVisibility(View.GONE);
                    mContactsRecordAdapter.showCheckbox = mManagerType;
                    mContactsRecordAdapter.setList(datas);
                    mContactsRecordAdapter.setOnItemClickListener(this);
                }
            } else{
                if (mApkRecordAdapter == null) {
                    mApkRecordAdapter = new ApkRecordAdapter();
                }
                mDataBinding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
                mDataBinding.rvList.setAdapter(mApkRecordAdapter);
                mApkRecordAdapter.setOnItemClickListener(this);
                // SendCollectManager holds received app records and is rewritten by
                // showDeleteDialog for any index above 2 on this side.
                List<SendBean> datas = new SendCollectManager().getCollectList();
                if (CollectionUtils.isEmpty(datas)) {
                    mDataBinding.rvList.setVisibility(View.GONE);
                    mDataBinding.emptyView.setVisibility(View.VISIBLE);
                } else {
                    mDataBinding.rvList.setVisibility(View.VISIBLE);
                    mDataBinding.emptyView.setVisibility(View.GONE);
                    mApkRecordAdapter.showCheckbox = mManagerType;
                    mApkRecordAdapter.installedMode = false;
                    mApkRecordAdapter.setList(datas);
                    mApkRecordAdapter.setOnItemClickListener(this);
                }
            }
        }
    }

    /**
     * Dispatches on the concrete type of the adapter that reports the tap. A tap from an adapter
     * type not tested below has no effect, and the parent record adapters themselves match none of
     * the branches.
     */
    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // In manager mode a tap flips the item's select flag and refreshes the count. The && means
        // mImgAndVideoRecordAdapter.showCheckbox is read only when the tapped adapter is an
        // ImgAndVideoItemAdapter1.
        if (adapter instanceof ImgAndVideoItemAdapter1 && mImgAndVideoRecordAdapter.showCheckbox) {
            // getItem is called again for each read and write. The flip turns an unmarked row
            // marked and a marked row unmarked, and notifyItemChanged redraws only that row.
            if (((MyImgAndVideoItemBean) ((ImgAndVideoItemAdapter1) adapter).getItem(position)).isSelect()) {
                ((MyImgAndVideoItemBean) ((ImgAndVideoItemAdapter1) adapter).getItem(position)).setSelect(false);
            } else {
                ((MyImgAndVideoItemBean) ((ImgAndVideoItemAdapter1) adapter).getItem(position)).setSelect(true);
            }
            ((ImgAndVideoItemAdapter1) adapter).notifyItemChanged(position);
            // mListPath is cleared and rebuilt from every group rather than adjusted by one entry,
            // so it always equals the set of marked rows across all groups. For example, groups
            // with 1 and 2 marked items give size 3, and the label becomes delete_left_hint
            // followed by "3)".
            mListPath.clear();
            for (MyImgAndVideoBean groupBean : mImgAndVideoRecordAdapter.getData()) {
                for (MyImgAndVideoItemBean imgBean : groupBean.getList()) {
                    if (imgBean.isSelect()) {
                        mListPath.add(imgBean.getPath());
                    }
                }
            }
            mDataBinding.tvDelete.setText(getString(R.string.delete_left_hint) + mListPath.size() + ")");
        } else if (adapter instanceof ContactsRecordChildAdapter && mContactsRecordAdapter.showCheckbox) {
            if (((ContactsRecordChildAdapter) adapter).getItem(position).isSelected()) {
                ((ContactsRecordChildAdapter) adapter).getItem(position).setSelected(false);
            } else {
                ((ContactsRecordChildAdapter) adapter).getItem(position).setSelected(true);
            }
            ((ContactsRecordChildAdapter) adapter).notifyDataSetChanged();
            // Contact names are collected, not paths. mListPath is only counted and checked for
            // emptiness, and because it is a List, two marked contacts with the same name still
            // count as 2.
            mListPath.clear();
            for (ContactsInfo groupBean : mContactsRecordAdapter.getData()) {
                for (ContactInfo contactsBean : groupBean.getContactsInfoList()) {
                    if (contactsBean.isSelected()) {
                        mListPath.add(contactsBean.getName());
                    }
                }
            }
            mDataBinding.tvDelete.setText(getString(R.string.delete_left_hint) + mListPath.size() + ")");
        } else {
            // Outside manager mode, a media tap passes the item's path through
            // FileUtils.getFileByPath to TaggedDispatcher.openFile instead of toggling selection.
            if (adapter instanceof ImgAndVideoItemAdapter1 && !mImgAndVideoRecordAdapter.showCheckbox) {
                TaggedDispatcher.getInstance().openFile(mContext, FileUtils.getFileByPath(((MyImgAndVideoItemBean) ((ImgAndVideoItemAdapter1) adapter).getItem(position)).getPath()));
            } else if (adapter instanceof ApkChildAdapter) {
                // When showCheckbox is set, taps toggle selection as in the other lists. Otherwise
                // installedMode decides between the install_hint toast and starting the activity
                // built from the item's path.
                if (((ApkChildAdapter) adapter).showCheckbox) {
                    if (((ApkChildAdapter) adapter).getItem(position).isSelected()) {
                        ((ApkChildAdapter) adapter).getItem(position).setSelected(false);
                    } else {
                        ((ApkChildAdapter) adapter).getItem(position).setSelected(true);
                    }
                    ((ApkChildAdapter) adapter).notifyItemChanged(position);
                    // Same rebuild as the other lists, walking each SendBean's getBeans so marks
                    // in every app group are counted.
                    mListPath.clear();
                    for (SendBean sendTypeBeanBean : mApkRecordAdapter.getData()) {
                        for (ChildBean packageBean : sendTypeBeanBean.getBeans()) {
                            if (packageBean.isSelected()) {
                                mListPath.add(packageBean.getPath());
                            }
                        }
                    }
                    mDataBinding.tvDelete.setText(getString(R.string.delete_left_hint) + mListPath.size() + ")");
                } else {
                    if (((ApkChildAdapter) adapter).installedMode) {
                        ToastUtils.showShort(R.string.install_hint);
                    } else {
                        startActivity(IntentUtils.getInstallAppIntent(((ApkChildAdapter) adapter).getItem(position).getPath()));
                    }
                }
            }
        }
    }

    /**
     * Shows the loading dialog and lets RxUtil run doBackground, then pass the emitted list to
     * accept. accept writes into mImgAndVideoRecordAdapter rather than touching rvList's adapter,
     * so it relies on initData having created and attached that adapter.
     */
    private void getReceiverImgOrVideoData(boolean isImgApter) {
        showDialog(getString(R.string.load_ing_text));
        RxUtil.create(new RxUtil.Callback<List<MyImgAndVideoBean>>() {
            @Override
            public void accept(List<MyImgAndVideoBean> groupBeans) {
                // rvList shows the list and emptyView the empty view; after each load exactly one of them is
                // visible.
                if (!CollectionUtils.isEmpty(groupBeans)) {
                    mDataBinding.rvList.setVisibility(View.VISIBLE);
                    mDataBinding.emptyView.setVisibility(View.GONE);
                    // showCheckbox is copied before setList, so the new rows bind in the current
                    // manager mode.
                    mImgAndVideoRecordAdapter.showCheckbox = mManagerType;
                    mImgAndVideoRecordAdapter.setList(groupBeans);
                } else {
                    mDataBinding.rvList.setVisibility(View.GONE);
                    mDataBinding.emptyView.setVisibility(View.VISIBLE);
                }
                // The dialog is dismissed on both the filled path and the empty path.
                dismissDialog();
            }

            @Override
            public void doBackground(ObservableEmitter<List<MyImgAndVideoBean>> emitter) {
                // true reads DocCollectManager and false reads ImageCollectManager, the same stores
                // that showDeleteDialog rewrites for tabs 0 and 1.
                emitter.onNext((isImgApter ? new DocCollectManager() : new ImageCollectManager()).getCollectList());
            }
        });
    }

    /**
     * Sent-side twin of getReceiverImgOrVideoData. Only the stores read in doBackground differ,
     * and accept handles the result the same way.
     */
    private void getSendImgOrVideoData(boolean isImgApter) {
        showDialog(getString(R.string.load_ing_text));
        RxUtil.create(new RxUtil.Callback<List<MyImgAndVideoBean>>() {
            @Override
            public void accept(List<MyImgAndVideoBean> groupBeans) {
                if (!CollectionUtils.isEmpty(groupBeans)) {
                    mDataBinding.rvList.setVisibility(View.VISIBLE);
                    mDataBinding.emptyView.setVisibility(View.GONE);
                    // Copying mManagerType here is what keeps checkboxes visible when clickManager
                    // reloads a media tab.
                    mImgAndVideoRecordAdapter.showCheckbox = mManagerType;
                    mImgAndVideoRecordAdapter.setList(groupBeans);
                } else {
                    mDataBinding.rvList.setVisibility(View.GONE);
                    mDataBinding.emptyView.setVisibility(View.VISIBLE);
                }
                dismissDialog();
            }

            @Override
            public void doBackground(ObservableEmitter<List<MyImgAndVideoBean>> emitter) {
                // true reads AudioCollectManager and false reads VideoCollectManager, the stores
                // rewritten for tabs 0 and 1 on the sent side.
                emitter.onNext((isImgApter ? new AudioCollectManager() : new VideoCollectManager()).getCollectList());
            }
        });
    }

    /**
     * The shown way to attach the "pos" argument that getData reads. For example, newInstance(2)
     * yields a contacts tab and newInstance(3) an apps tab.
     */
    public static TabFragment newInstance(int pos) {
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        TabFragment tabFragment = new TabFragment();
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    /**
     * 显示删除弹窗
     */
    private void showDeleteDialog() {
        // Builds the confirmation dialog. All deletion happens inside the listener's a(), so
        // nothing is removed or rewritten until DeleteDialog invokes it.
        DeleteDialog deleteDialog = new DeleteDialog(mContext);
        deleteDialog.hint = getString(R.string.delete_choose_file_hint);
        deleteDialog.setListener(new DeleteDialog.a_2() {
            @Override
            public void a() {
                // Deletion edits the adapter lists in place and then rewrites a store from them,
                // so each branch must use the same store that getData read from. On the sent side
                // that is 0 to AudioCollectManager, 1 to VideoCollectManager, 2 to FieldMarker and
                // any other index to RecordManager.
                if (((TransferRecordActivity) mContext).mHasSendData) {
                    if (mCurrentIndex == 0) {
                        // First pass: marked children are removed through the Iterator, because
                        // calling remove on the list inside a for-each would throw
                        // ConcurrentModificationException.
                        for (MyImgAndVideoBean groupBean : mImgAndVideoRecordAdapter.getData()) {
                            Iterator<MyImgAndVideoItemBean> iterator = groupBean.getList().iterator();
                            while (iterator.hasNext()) {
                                MyImgAndVideoItemBean imgBean = iterator.next();
                                if (imgBean.isSelect()) {
                                    iterator.remove();
                                }
                            }
                        }

                        // The second pass removes every group whose child list
                        // CollectionUtils.isEmpty now holds for. For example, groups A{x marked, y}
                        // and B{z marked} leave only A{y}, and the store is rewritten with just A.
                        Iterator<MyImgAndVideoBean> iterator = mImgAndVideoRecordAdapter.getData().iterator();
                        while (iterator.hasNext()) {
                            MyImgAndVideoBean groupBean = iterator.next();
                            if (CollectionUtils.isEmpty(groupBean.getList())) {
                                iterator.remove();
                            }
                        }
                        // notifyDataSetChanged follows both passes because both single rows and
                        // whole groups may have vanished.
                        mImgAndVideoRecordAdapter.notifyDataSetChanged();
                        // delAll followed by one add per remaining group replaces the stored list
                        // with exactly what the adapter now holds. If every group was removed, the
                        // store is left empty.
                        new AudioCollectManager().delAll();
                        if (!CollectionUtils.isEmpty(mImgAndVideoRecordAdapter.getData())) {
                            for (MyImgAndVideoBean groupBean : mImgAndVideoRecordAdapter.getData()) {
                                new AudioCollectManager().add(groupBean);
                            }
                        }

                    } else if (mCurrentIndex == 1) {

                        for (MyImgAndVideoBean groupBean : mImgAndVideoRecordAdapter.getData()) {
                            Iterator<MyImgAndVideoItemBean> iterator = groupBean.getList().iterator();
                            while (iterator.hasNext()) {
                                MyImgAndVideoItemBean imgBean = iterator.next();
                                if (imgBean.isSelect()) {
                                    iterator.remove();
                                }
                            }
                        }

                        Iterator<MyImgAndVideoBean> iterator = mImgAndVideoRecordAdapter.getData().iterator();
                        while (iterator.hasNext()) {
                            MyImgAndVideoBean groupBean = iterator.next();
                            if (CollectionUtils.isEmpty(groupBean.getList())) {
                                iterator.remove();
                            }
                        }
                        mImgAndVideoRecordAdapter.notifyDataSetChanged();
                        // Tab 1 on the sent side rewrites VideoCollectManager, the store
                        // getSendImgOrVideoData read with false.
                        new VideoCollectManager().delAll();
                        if (!CollectionUtils.isEmpty(mImgAndVideoRecordAdapter.getData())) {
                            for (MyImgAndVideoBean groupBean : mImgAndVideoRecordAdapter.getData()) {
                                new VideoCollectManager().add(groupBean);
                            }
                        }
                    } else if (mCurrentIndex == 2) {

                        // Contacts are removed by the isSelected flag of each ContactInfo, the
                        // same flag onItemClickCallback flips.
                        for (ContactsInfo groupBean : mContactsRecordAdapter.getData()) {
                            Iterator<ContactInfo> iterator = groupBean.getContactsInfoList().iterator();
                            while (iterator.hasNext()) {
                                ContactInfo imgBean = iterator.next();
                                if (imgBean.isSelected()) {
                                    iterator.remove();
                                }
                            }
                        }

                        Iterator<ContactsInfo> iterator = mContactsRecordAdapter.getData().iterator();
                        while (iterator.hasNext()) {
                            ContactsInfo groupBean = iterator.next();
                            if (CollectionUtils.isEmpty(groupBean.getContactsInfoList())) {
                                iterator.remove();
                            }
                        }
                        mContactsRecordAdapter.notifyDataSetChanged();
                        // FieldMarker is cleared and refilled only with groups that still hold at
                        // least one contact after the second pass.
                        new FieldMarker().delAll();
                        if (!CollectionUtils.isEmpty(mContactsRecordAdapter.getData())) {
                            for (ContactsInfo groupBean : mContactsRecordAdapter.getData()) {
                                new FieldMarker().add(groupBean);
                            }
                        }
                    } else {

                        // App records drop marked ChildBean entries first, then any SendBean whose
                        // getBeans became empty.
                        for (SendBean sendTypeBeanBean : mApkRecordAdapter.getData()) {
                            Iterator<ChildBean> iterator = sendTypeBeanBean.getBeans().iterator();
                            while (iterator.hasNext()) {
                                ChildBean packageBean = iterator.next();
                                if (packageBean.isSelected()) {
                                    iterator.remove();
                                }
                            }
                        }

                        Iterator<SendBean> iterator = mApkRecordAdapter.getData().iterator();
                        while (iterator.hasNext()) {
                            SendBean alreadySendApkDataBean = iterator.next();
                            if (CollectionUtils.isEmpty(alreadySendApkDataBean.getBeans())) {
                                iterator.remove();
                            }
                        }
                        mApkRecordAdapter.notifyDataSetChanged();
                        new RecordManager().delAll();
                        if (!CollectionUtils.isEmpty(mApkRecordAdapter.getData())) {
                            for (SendBean sendTypeBeanBean : mApkRecordAdapter.getData()) {
                                new RecordManager().add(sendTypeBeanBean);
                            }
                        }
                    }
                } else {
                    // On the received side the pairing is 0 to DocCollectManager, 1 to
                    // ImageCollectManager, 2 to ContactCollectManager and any other index to
                    // SendCollectManager. This matches getData and getReceiverImgOrVideoData.
                    if (mCurrentIndex == 0) {

                        for (MyImgAndVideoBean groupBean : mImgAndVideoRecordAdapter.getData()) {
                            Iterator<MyImgAndVideoItemBean> iterator = groupBean.getList().iterator();
                            while (iterator.hasNext()) {
                                MyImgAndVideoItemBean imgBean = iterator.next();
                                if (imgBean.isSelect()) {
                                    iterator.remove();
                                }
                            }
                        }

                        Iterator<MyImgAndVideoBean> iterator = mImgAndVideoRecordAdapter.getData().iterator();
                        while (iterator.hasNext()) {
                            MyImgAndVideoBean groupBean = iterator.next();
                            if (CollectionUtils.isEmpty(groupBean.getList())) {
                                iterator.remove();
                            }
                        }
                        mImgAndVideoRecordAdapter.notifyDataSetChanged();
                        // Received tab 0 rewrites DocCollectManager, the store
                        // getReceiverImgOrVideoData read with true.
                        new DocCollectManager().delAll();
                        if (!CollectionUtils.isEmpty(mImgAndVideoRecordAdapter.getData())) {
                            for (MyImgAndVideoBean groupBean : mImgAndVideoRecordAdapter.getData()) {
                                new DocCollectManager().add(groupBean);
                            }
                        }
                    } else if (mCurrentIndex == 1) {

                        for (MyImgAndVideoBean groupBean : mImgAndVideoRecordAdapter.getData()) {
                            Iterator<MyImgAndVideoItemBean> iterator = groupBean.getList().iterator();
                            while (iterator.hasNext()) {
                                MyImgAndVideoItemBean imgBean = iterator.next();
                                if (imgBean.isSelect()) {
                                    iterator.remove();
                                }
                            }
                        }

                        Iterator<MyImgAndVideoBean> iterator = mImgAndVideoRecordAdapter.getData().iterator();
                        while (iterator.hasNext()) {
                            MyImgAndVideoBean groupBean = iterator.next();
                            if (CollectionUtils.isEmpty(groupBean.getList())) {
                                iterator.remove();
                            }
                        }
                        mImgAndVideoRecordAdapter.notifyDataSetChanged();
                        // Received tab 1 rewrites ImageCollectManager, the store
                        // getReceiverImgOrVideoData read with false.
                        new ImageCollectManager().delAll();
                        if (!CollectionUtils.isEmpty(mImgAndVideoRecordAdapter.getData())) {
                            for (MyImgAndVideoBean groupBean : mImgAndVideoRecordAdapter.getData()) {
                                new ImageCollectManager().add(groupBean);
                            }
                        }
                    } else if (mCurrentIndex == 2) {

                        for (ContactsInfo groupBean : mContactsRecordAdapter.getData()) {
                            Iterator<ContactInfo> iterator = groupBean.getContactsInfoList().iterator();
                            while (iterator.hasNext()) {
                                ContactInfo imgBean = iterator.next();
                                if (imgBean.isSelected()) {
                                    iterator.remove();
                                }
                            }
                        }

                        Iterator<ContactsInfo> iterator = mContactsRecordAdapter.getData().iterator();
                        while (iterator.hasNext()) {
                            ContactsInfo groupBean = iterator.next();
                            if (CollectionUtils.isEmpty(groupBean.getContactsInfoList())) {
                                iterator.remove();
                            }
                        }
                        mContactsRecordAdapter.notifyDataSetChanged();
                        // ContactCollectManager is rewritten from the surviving received contact
                        // groups.
                        new ContactCollectManager().delAll();
                        if (!CollectionUtils.isEmpty(mContactsRecordAdapter.getData())) {
                            for (ContactsInfo groupBean : mContactsRecordAdapter.getData()) {
                                new ContactCollectManager().add(groupBean);
                            }
                        }
                    } else {

                        for (SendBean sendTypeBeanBean : mApkRecordAdapter.getData()) {
                            Iterator<ChildBean> iterator = sendTypeBeanBean.getBeans().iterator();
                            while (iterator.hasNext()) {
                                ChildBean packageBean = iterator.next();
                                if (packageBean.isSelected()) {
                                    iterator.remove();
                                }
                            }
                        }

                        Iterator<SendBean> iterator = mApkRecordAdapter.getData().iterator();
                        while (iterator.hasNext()) {
                            SendBean alreadySendApkDataBean = iterator.next();
                            if (CollectionUtils.isEmpty(alreadySendApkDataBean.getBeans())) {
                                iterator.remove();
                            }
                        }
                        mApkRecordAdapter.notifyDataSetChanged();
                        // SendCollectManager is rewritten from the surviving received app groups.
                        new SendCollectManager().delAll();
                        if (!CollectionUtils.isEmpty(mApkRecordAdapter.getData())) {
                            for (SendBean sendTypeBeanBean : mApkRecordAdapter.getData()) {
                                new SendCollectManager().add(sendTypeBeanBean);
                            }
                        }
                    }
                }
                ((TransferRecordActivity) mContext).dismissManager();
                cancelManager();
            }
        });
        // The dialog is shown last, after its hint and listener are in place.
        deleteDialog.show();
    }

    /**
     * mManagerType is cleared before getData so the reload binds rows without checkboxes. For tabs
     * 0 and 1 that reload finishes later in accept, after mListPath has been cleared and tvDelete
     * reset to delete_text_1.
     */
    public void cancelManager() {
        mManagerType = false;
        mDataBinding.llDelete.setVisibility(View.GONE);
        getData();
        mListPath.clear();
        mDataBinding.tvDelete.setText(getString(R.string.delete_text_1));
    }

    /**
     * Sets manager mode before reloading so getData copies true into showCheckbox. It does not
     * touch mListPath or the tvDelete text, which only cancelManager resets.
     */
    public void clickManager() {
        mManagerType = true;
        mDataBinding.llDelete.setVisibility(View.VISIBLE);
        getData();
    }

    @Override
    public int onCreate() {
        // Returns the fragment_tab layout, the one FragmentTabBinding is generated from.
        return R.layout.fragment_tab;
    }

    @Override
    public void initView() {
        // Only tvDelete is wired here, and its clicks are handled in onClick below.
        mDataBinding.tvDelete.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The media adapter is attached first so tabs 0 and 1, which never attach one in getData,
        // have it. Contacts and apps tabs replace it on rvList during getData, though the field
        // keeps the instance.
        mDataBinding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mImgAndVideoRecordAdapter = new ImgAndVideoRecordAdapter();
        mDataBinding.rvList.setAdapter(mImgAndVideoRecordAdapter);
        mImgAndVideoRecordAdapter.setOnItemClickListener(this);
        getData();
    }

    @Override
    public void onClick(View v) {
        // Returns early when FastClickUtil reports a fast click, so a repeated tap does not act
        // twice.
        if (FastClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.tvDelete) {
            // An empty mListPath means nothing is marked, so the not_choose_hint toast is shown
            // instead of the dialog.
            if (!CollectionUtils.isEmpty(mListPath)) {
                showDeleteDialog();
            } else {
                ToastUtils.showShort(R.string.not_choose_hint);
            }
        } else {
            // Any other view id is handed to the base fragment's onClick.
            super.onClick(v);
        }
    }
}
