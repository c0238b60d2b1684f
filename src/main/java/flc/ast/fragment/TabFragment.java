package flc.ast.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;

import flc.ast.activity.TransferRecordActivity;
import flc.ast.bean.ChildBean;
import flc.ast.bean.SendBean;
import flc.ast.dialog.DeleteDialog;

import g4.h80;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kc.g_2;
import kc.n_2;
import kc.p_2;

import mc.j1_2;

import nc.f_2;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.bean.ContactInfo;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;

import u5.h_2;

import vdwhe.huanji.kelong.R;

/**
 * One tab of TransferRecordActivity. The tab index and the host's mHasSendData together pick which
 * list is shown and which store a deletion rewrites.
 */
public class TabFragment extends BaseNoModelFragment<j1_2> {

    private g_2 mContactsRecordAdapter; //联系人
    private kc.c_2 mApkRecordAdapter; //应用
    private p_2 mImgAndVideoRecordAdapter; //照片
    private boolean mManagerType = false; //管理类型
    /**
     * This holds paths for media and apps but contact names on the contacts tab. This file reads
     * only its size and emptiness, to gate the delete dialog and to show the count.
     */
    private List<String> mListPath = new ArrayList<>();//选中的数据
    private int mCurrentIndex; // 当前标签位置

    public void getData()
    {
        // "pos" is written by newInstance. 0 and 1 load media with true and false, 2 loads
        // contacts, and every other value takes the last branch.
        mCurrentIndex = getArguments().getInt("pos");
        // The host must be TransferRecordActivity, or this cast throws ClassCastException.
        // mHasSendData chooses between the sent-side and received-side stores.
        if (((TransferRecordActivity) mContext).mHasSendData) {
            if (mCurrentIndex == 0) {
                getSendImgOrVideoData(true);
            } else if (mCurrentIndex == 1) {
                getSendImgOrVideoData(false);
            } else if (mCurrentIndex == 2) {
                if (mContactsRecordAdapter == null) {
                    mContactsRecordAdapter = new g_2();
                }
                mDataBinding.b.setAdapter(mContactsRecordAdapter);
                List<lc.a_2> datas = new f_2().getCollectList();
                if (h80.d(datas)) {
                    mDataBinding.b.setVisibility(View.GONE);
                    mDataBinding.d.setVisibility(View.VISIBLE);
                } else {
                    mDataBinding.b.setVisibility(View.VISIBLE);
                    mDataBinding.d.setVisibility(View.GONE);
                    // mManagerType is copied into a before setList, so a reload after clickManager
                    // or cancelManager shows rows in the new mode.
                    mContactsRecordAdapter.a = mManagerType;
                    mContactsRecordAdapter.setList(datas);
                    mContactsRecordAdapter.setOnItemClickListener(this);
                }
            } else {
                if (mApkRecordAdapter == null) {
                    mApkRecordAdapter = new kc.c_2();
                }
                mDataBinding.b.setLayoutManager(new LinearLayoutManager(mContext));
                mDataBinding.b.setAdapter(mApkRecordAdapter);
                mApkRecordAdapter.setOnItemClickListener(this);
                List<SendBean> datas = new nc.e_2().getCollectList();
                if (h80.d(datas)) {
                    mDataBinding.b.setVisibility(View.GONE);
                    mDataBinding.d.setVisibility(View.VISIBLE);
                } else {
                    mDataBinding.b.setVisibility(View.VISIBLE);
                    mDataBinding.d.setVisibility(View.GONE);
                    mApkRecordAdapter.a = mManagerType;
                    // The sent side sets b to true here, while the received side sets it to false.
                    mApkRecordAdapter.b = true;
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
                mContactsRecordAdapter = new g_2();
                mDataBinding.b.setAdapter(mContactsRecordAdapter);
                List<lc.a_2> datas = new nc.d_2().getCollectList();
                if (h80.d(datas)) {
                    mDataBinding.b.setVisibility(View.GONE);
                    mDataBinding.d.setVisibility(View.VISIBLE);
                } else {
                    mDataBinding.b.setVisibility(View.VISIBLE);
                    mDataBinding.d.setVisibility(View.GONE);
                    mContactsRecordAdapter.a = mManagerType;
                    mContactsRecordAdapter.setList(datas);
                    mContactsRecordAdapter.setOnItemClickListener(this);
                }
            } else{
                if (mApkRecordAdapter == null) {
                    mApkRecordAdapter = new kc.c_2();
                }
                mDataBinding.b.setLayoutManager(new LinearLayoutManager(mContext));
                mDataBinding.b.setAdapter(mApkRecordAdapter);
                mApkRecordAdapter.setOnItemClickListener(this);
                List<SendBean> datas = new nc.a_2().getCollectList();
                if (h80.d(datas)) {
                    mDataBinding.b.setVisibility(View.GONE);
                    mDataBinding.d.setVisibility(View.VISIBLE);
                } else {
                    mDataBinding.b.setVisibility(View.VISIBLE);
                    mDataBinding.d.setVisibility(View.GONE);
                    mApkRecordAdapter.a = mManagerType;
                    mApkRecordAdapter.b = false;
                    mApkRecordAdapter.setList(datas);
                    mApkRecordAdapter.setOnItemClickListener(this);
                }
            }
        }
    }

    @Override
    public void onItemClickCallback(h_2<?, ?> adapter, View view, int position) {
        // In manager mode a tap flips the item's b and refreshes the count. The && means
        // mImgAndVideoRecordAdapter.a is read only when the tapped adapter is an n_2.
        if (adapter instanceof n_2 && mImgAndVideoRecordAdapter.a) {
            if (((lc.d_2) ((n_2) adapter).getItem(position)).b) {
                ((lc.d_2) ((n_2) adapter).getItem(position)).b = false;
            } else {
                ((lc.d_2) ((n_2) adapter).getItem(position)).b = true;
            }
            ((n_2) adapter).notifyItemChanged(position);
            // The list is rebuilt from every group after each toggle, so a deselect also lowers
            // the count. For example, two marked items in one group and one in another give a
            // label ending in "3)".
            mListPath.clear();
            for (lc.c_2 groupBean : mImgAndVideoRecordAdapter.getData()) {
                for (lc.d_2 imgBean : groupBean.b) {
                    if (imgBean.b) {
                        mListPath.add(imgBean.a);
                    }
                }
            }
            // The label is delete_left_hint followed by the count and a closing parenthesis.
            mDataBinding.c.setText(getString(R.string.delete_left_hint) + mListPath.size() + ")");
        } else if (adapter instanceof kc.h_2 && mContactsRecordAdapter.a) {
            if (((kc.h_2) adapter).getItem(position).isSelected()) {
                ((kc.h_2) adapter).getItem(position).setSelected(false);
            } else {
                ((kc.h_2) adapter).getItem(position).setSelected(true);
            }
            ((kc.h_2) adapter).notifyDataSetChanged();
            mListPath.clear();
            for (lc.a_2 groupBean : mContactsRecordAdapter.getData()) {
                for (ContactInfo contactsBean : groupBean.b) {
                    if (contactsBean.isSelected()) {
                        mListPath.add(contactsBean.getName());
                    }
                }
            }
            mDataBinding.c.setText(getString(R.string.delete_left_hint) + mListPath.size() + ")");
        } else {
            // Outside manager mode, a media tap passes the item's a through s4.k_2.m to oc.e_2
            // instead of toggling selection.
            if (adapter instanceof n_2 && !mImgAndVideoRecordAdapter.a) {
                oc.e_2.a().c(mContext, s4.k_2.m(((lc.d_2) ((n_2) adapter).getItem(position)).a));
            } else if (adapter instanceof kc.b_2) {
                // When b is set, taps toggle selection as in the other lists. Otherwise c decides
                // between the install_hint toast and starting the activity built from the item's
                // path.
                if (((kc.b_2) adapter).b) {
                    if (((kc.b_2) adapter).getItem(position).isSelected()) {
                        ((kc.b_2) adapter).getItem(position).setSelected(false);
                    } else {
                        ((kc.b_2) adapter).getItem(position).setSelected(true);
                    }
                    ((kc.b_2) adapter).notifyItemChanged(position);
                    mListPath.clear();
                    for (ChildBean packageBean : ((kc.b_2) adapter).getData()) {
                        if (packageBean.isSelected()) {
                            mListPath.add(packageBean.getPath());
                        }
                    }
                    mDataBinding.c.setText(getString(R.string.delete_left_hint) + mListPath.size() + ")");
                } else {
                    if (((kc.b_2) adapter).c) {
                        ToastUtils.b(R.string.install_hint);
                    } else {
                        startActivity(s4.p_2.a(((kc.b_2) adapter).getItem(position).getPath()));
                    }
                }
            }
        }
    }

    private void getReceiverImgOrVideoData(boolean isImgApter) {
        showDialog(getString(R.string.load_ing_text));
        RxUtil.create(new RxUtil.Callback<List<lc.c_2>>() {
            @Override
            public void accept(List<lc.c_2> groupBeans) {
                // b shows the list and d the empty view; after each load exactly one of them is
                // visible.
                if (!h80.d(groupBeans)) {
                    mDataBinding.b.setVisibility(View.VISIBLE);
                    mDataBinding.d.setVisibility(View.GONE);
                    mImgAndVideoRecordAdapter.a = mManagerType;
                    mImgAndVideoRecordAdapter.setList(groupBeans);
                } else {
                    mDataBinding.b.setVisibility(View.GONE);
                    mDataBinding.d.setVisibility(View.VISIBLE);
                }
                // dismissDialog sits after both branches, so the loading dialog closes whether or
                // not any groups came back.
                dismissDialog();
            }

            @Override
            public void doBackground(ObservableEmitter<List<lc.c_2>> emitter) {
                // true reads nc.b_2 and false reads nc.c_2, the same stores that showDeleteDialog
                // rewrites for tabs 0 and 1.
                emitter.onNext((isImgApter ? new nc.b_2() : new nc.c_2()).getCollectList());
            }
        });
    }

    private void getSendImgOrVideoData(boolean isImgApter) {
        showDialog(getString(R.string.load_ing_text));
        RxUtil.create(new RxUtil.Callback<List<lc.c_2>>() {
            @Override
            public void accept(List<lc.c_2> groupBeans) {
                if (!h80.d(groupBeans)) {
                    mDataBinding.b.setVisibility(View.VISIBLE);
                    mDataBinding.d.setVisibility(View.GONE);
                    mImgAndVideoRecordAdapter.a = mManagerType;
                    mImgAndVideoRecordAdapter.setList(groupBeans);
                } else {
                    mDataBinding.b.setVisibility(View.GONE);
                    mDataBinding.d.setVisibility(View.VISIBLE);
                }
                dismissDialog();
            }

            @Override
            public void doBackground(ObservableEmitter<List<lc.c_2>> emitter) {
                // true reads nc.g_2 and false reads nc.h_2, the stores rewritten for tabs 0 and 1
                // on the sent side.
                emitter.onNext((isImgApter ? new nc.g_2() : new nc.h_2()).getCollectList());
            }
        });
    }

    /**
     * getData reads the index back on every call. A fragment not built through this method has
     * null arguments, so getData would throw NullPointerException.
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
        DeleteDialog deleteDialog = new DeleteDialog(mContext);
        deleteDialog.hint = getString(R.string.delete_choose_file_hint);
        deleteDialog.setListener(new DeleteDialog.a_2() {
            @Override
            public void a() {
                // Deletion edits the adapter lists in place and then rewrites a store from them,
                // so each branch must use the same store that getData read from. On the sent side
                // that is 0 to nc.g_2, 1 to nc.h_2, 2 to f_2 and any other index to nc.e_2.
                if (((TransferRecordActivity) mContext).mHasSendData) {
                    if (mCurrentIndex == 0) {
                        // The first pass drops marked children through Iterator.remove, which
                        // avoids the ConcurrentModificationException that removing inside a
                        // for-each would throw. Selection here comes from each item's own flag,
                        // not from mListPath.
                        for (lc.c_2 groupBean : mImgAndVideoRecordAdapter.getData()) {
                            Iterator<lc.d_2> iterator = groupBean.b.iterator();
                            while (iterator.hasNext()) {
                                lc.d_2 imgBean = iterator.next();
                                if (imgBean.b) {
                                    iterator.remove();
                                }
                            }
                        }

                        // The second pass removes every group whose child list h80.d now holds
                        // for. For example, groups A{x marked, y} and B{z marked} leave only A{y},
                        // and the store is rewritten with just A.
                        Iterator<lc.c_2> iterator = mImgAndVideoRecordAdapter.getData().iterator();
                        while (iterator.hasNext()) {
                            lc.c_2 groupBean = iterator.next();
                            if (h80.d(groupBean.b)) {
                                iterator.remove();
                            }
                        }
                        mImgAndVideoRecordAdapter.notifyDataSetChanged();
                        // delAll runs before the adds, so the store ends up holding only the
                        // adapter's remaining groups. When every group was removed, the store is
                        // simply left cleared.
                        new nc.g_2().delAll();
                        if (!h80.d(mImgAndVideoRecordAdapter.getData())) {
                            for (lc.c_2 groupBean : mImgAndVideoRecordAdapter.getData()) {
                                new nc.g_2().add(groupBean);
                            }
                        }

                    } else if (mCurrentIndex == 1) {

                        for (lc.c_2 groupBean : mImgAndVideoRecordAdapter.getData()) {
                            Iterator<lc.d_2> iterator = groupBean.b.iterator();
                            while (iterator.hasNext()) {
                                lc.d_2 imgBean = iterator.next();
                                if (imgBean.b) {
                                    iterator.remove();
                                }
                            }
                        }

                        Iterator<lc.c_2> iterator = mImgAndVideoRecordAdapter.getData().iterator();
                        while (iterator.hasNext()) {
                            lc.c_2 groupBean = iterator.next();
                            if (h80.d(groupBean.b)) {
                                iterator.remove();
                            }
                        }
                        mImgAndVideoRecordAdapter.notifyDataSetChanged();
                        new nc.h_2().delAll();
                        if (!h80.d(mImgAndVideoRecordAdapter.getData())) {
                            for (lc.c_2 groupBean : mImgAndVideoRecordAdapter.getData()) {
                                new nc.h_2().add(groupBean);
                            }
                        }
                    } else if (mCurrentIndex == 2) {

                        for (lc.a_2 groupBean : mContactsRecordAdapter.getData()) {
                            Iterator<ContactInfo> iterator = groupBean.b.iterator();
                            while (iterator.hasNext()) {
                                ContactInfo imgBean = iterator.next();
                                if (imgBean.isSelected()) {
                                    iterator.remove();
                                }
                            }
                        }

                        Iterator<lc.a_2> iterator = mContactsRecordAdapter.getData().iterator();
                        while (iterator.hasNext()) {
                            lc.a_2 groupBean = iterator.next();
                            if (h80.d(groupBean.b)) {
                                iterator.remove();
                            }
                        }
                        mContactsRecordAdapter.notifyDataSetChanged();
                        new f_2().delAll();
                        if (!h80.d(mContactsRecordAdapter.getData())) {
                            for (lc.a_2 groupBean : mContactsRecordAdapter.getData()) {
                                new f_2().add(groupBean);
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
                            if (h80.d(alreadySendApkDataBean.getBeans())) {
                                iterator.remove();
                            }
                        }
                        mApkRecordAdapter.notifyDataSetChanged();
                        new nc.e_2().delAll();
                        if (!h80.d(mApkRecordAdapter.getData())) {
                            for (SendBean sendTypeBeanBean : mApkRecordAdapter.getData()) {
                                new nc.e_2().add(sendTypeBeanBean);
                            }
                        }
                    }
                } else {
                    // On the received side the pairing is 0 to nc.b_2, 1 to nc.c_2, 2 to nc.d_2
                    // and any other index to nc.a_2. This matches getData and
                    // getReceiverImgOrVideoData.
                    if (mCurrentIndex == 0) {

                        for (lc.c_2 groupBean : mImgAndVideoRecordAdapter.getData()) {
                            Iterator<lc.d_2> iterator = groupBean.b.iterator();
                            while (iterator.hasNext()) {
                                lc.d_2 imgBean = iterator.next();
                                if (imgBean.b) {
                                    iterator.remove();
                                }
                            }
                        }

                        Iterator<lc.c_2> iterator = mImgAndVideoRecordAdapter.getData().iterator();
                        while (iterator.hasNext()) {
                            lc.c_2 groupBean = iterator.next();
                            if (h80.d(groupBean.b)) {
                                iterator.remove();
                            }
                        }
                        mImgAndVideoRecordAdapter.notifyDataSetChanged();
                        new nc.b_2().delAll();
                        if (!h80.d(mImgAndVideoRecordAdapter.getData())) {
                            for (lc.c_2 groupBean : mImgAndVideoRecordAdapter.getData()) {
                                new nc.b_2().add(groupBean);
                            }
                        }
                    } else if (mCurrentIndex == 1) {

                        for (lc.c_2 groupBean : mImgAndVideoRecordAdapter.getData()) {
                            Iterator<lc.d_2> iterator = groupBean.b.iterator();
                            while (iterator.hasNext()) {
                                lc.d_2 imgBean = iterator.next();
                                if (imgBean.b) {
                                    iterator.remove();
                                }
                            }
                        }

                        Iterator<lc.c_2> iterator = mImgAndVideoRecordAdapter.getData().iterator();
                        while (iterator.hasNext()) {
                            lc.c_2 groupBean = iterator.next();
                            if (h80.d(groupBean.b)) {
                                iterator.remove();
                            }
                        }
                        mImgAndVideoRecordAdapter.notifyDataSetChanged();
                        new nc.c_2().delAll();
                        if (!h80.d(mImgAndVideoRecordAdapter.getData())) {
                            for (lc.c_2 groupBean : mImgAndVideoRecordAdapter.getData()) {
                                new nc.c_2().add(groupBean);
                            }
                        }
                    } else if (mCurrentIndex == 2) {

                        for (lc.a_2 groupBean : mContactsRecordAdapter.getData()) {
                            Iterator<ContactInfo> iterator = groupBean.b.iterator();
                            while (iterator.hasNext()) {
                                ContactInfo imgBean = iterator.next();
                                if (imgBean.isSelected()) {
                                    iterator.remove();
                                }
                            }
                        }

                        Iterator<lc.a_2> iterator = mContactsRecordAdapter.getData().iterator();
                        while (iterator.hasNext()) {
                            lc.a_2 groupBean = iterator.next();
                            if (h80.d(groupBean.b)) {
                                iterator.remove();
                            }
                        }
                        mContactsRecordAdapter.notifyDataSetChanged();
                        new nc.d_2().delAll();
                        if (!h80.d(mContactsRecordAdapter.getData())) {
                            for (lc.a_2 groupBean : mContactsRecordAdapter.getData()) {
                                new nc.d_2().add(groupBean);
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
                            if (h80.d(alreadySendApkDataBean.getBeans())) {
                                iterator.remove();
                            }
                        }
                        mApkRecordAdapter.notifyDataSetChanged();
                        new nc.a_2().delAll();
                        if (!h80.d(mApkRecordAdapter.getData())) {
                            for (SendBean sendTypeBeanBean : mApkRecordAdapter.getData()) {
                                new nc.a_2().add(sendTypeBeanBean);
                            }
                        }
                    }
                }
                ((TransferRecordActivity) mContext).dismissManager();
                // This runs after the store rewrite, so the getData call inside cancelManager
                // reloads the updated store and the fragment leaves manager mode.
                cancelManager();
            }
        });
        deleteDialog.show();
    }

    public void cancelManager() {
        // The flag is cleared before getData so the reloaded adapters receive false. mListPath is
        // cleared after the reload and the label reset to delete_text_1.
        mManagerType = false;
        mDataBinding.a.setVisibility(View.GONE);
        getData();
        mListPath.clear();
        mDataBinding.c.setText(getString(R.string.delete_text_1));
    }

    public void clickManager() {
        // The flag is set before getData for the same reason: the reloaded adapters pick it up.
        mManagerType = true;
        mDataBinding.a.setVisibility(View.VISIBLE);
        getData();
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_tab;
    }

    @Override
    public void initView() {
        mDataBinding.c.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mDataBinding.b.setLayoutManager(new LinearLayoutManager(mContext));
        // This adapter is created before getData because tabs 0 and 1 fill it in accept, and tap
        // handling and deletion read it on every tab.
        mImgAndVideoRecordAdapter = new p_2();
        mDataBinding.b.setAdapter(mImgAndVideoRecordAdapter);
        mImgAndVideoRecordAdapter.setOnItemClickListener(this);
        getData();
    }

    @Override
    public void onClick(View v) {
        // This returns early whenever FastClickUtil.isFastClick is true, before any id is checked.
        if (FastClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id_2.tvDelete) {
            // With nothing selected, only the not_choose_hint toast shows and no dialog opens.
            if (!h80.d(mListPath)) {
                showDeleteDialog();
            } else {
                ToastUtils.b(R.string.not_choose_hint);
            }
        } else {
            super.onClick(v);
        }
    }
}
