/*
 * Shows progress while this device receives items from a sender and files what arrives into the
 * app's saved records. initView registers this activity as the shared receive manager's listener
 * and connects with the text passed to start. The manager then reports the total count, each
 * received item and running completion counts. Images, videos and APK paths are buffered in three
 * lists until the completed count equals the total. At that point each non-empty list is stored as
 * one timestamped record, while each contact batch is stored as soon as it arrives.
 */
package flc.ast.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.jaygoo.widget.RangeSeekBar;
import com.valtaza.file.transfer.core.FileInfo;
import com.valtaza.file.transfer.core.TfContactInfo;
import com.valtaza.file.transfer.core.Transferable;
import com.valtaza.file.transfer.core.TransferableReceiveManager;
import com.valtaza.file.transfer.core.TransferableType;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.bean.ChildBean;
import flc.ast.bean.ContactsInfo;
import flc.ast.bean.MyImgAndVideoBean;
import flc.ast.bean.MyImgAndVideoItemBean;
import flc.ast.bean.SendBean;
import flc.ast.databinding.ActivityFileReceivePageBinding;
import flc.ast.manager.ContactCollectManager;
import flc.ast.manager.DocCollectManager;
import flc.ast.manager.ImageCollectManager;
import flc.ast.manager.SendCollectManager;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.bean.ContactInfo;
import stark.common.basic.constant.FileType;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.IntentUtil;

public class FileReceivePageActivity extends BaseAc<ActivityFileReceivePageBinding> implements TransferableReceiveManager.IReceiveListener {

    /**
     * Passed to the SendBean. Only an APK sets it, to 4, and only APK paths enter mChildBeans, so
     * it is 4 whenever addReceiverData saves anything.
     */
    private int mCurrentType;
    private List<ChildBean> mChildBeans;
    private List<MyImgAndVideoItemBean> mImgList;
    private List<MyImgAndVideoItemBean> mVideoList;

    @Override
    public int onCreate() {
        return R.layout.activity_file_receive_page;
    }

    /**
     * The text from a QR scan travels as the "content" extra and becomes the argument to
     * connectSender.
     */
    public static void start(Context context, String content) {
        Intent intent = IntentUtil.getIntent(context, FileReceivePageActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mImgList = new ArrayList<>();
        mVideoList = new ArrayList<>();
        mChildBeans = new ArrayList<>();
        Intent intent = getIntent();
        // Stays empty only when there is no intent. A missing extra makes getStringExtra return
        // null, which is passed on as is.
        String content = "";
        if(intent!=null){
            content = intent.getStringExtra("content");;
        }

        TransferableReceiveManager manager = TransferableReceiveManager.getInstance();
        manager.setListener(this);
        manager.connectSender(content);

        mDataBinding.firstImageView.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // Clearing the listener stops the shared manager from calling into this activity after it
        // is destroyed.
        TransferableReceiveManager.getInstance().setListener(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped. Views not handled here, including the two image views, go
        // to the base class handler.
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.ivBack:
            case R.id.confirmView:
                onBackPressed();
                return;
        }
        super.onClick(v);
    }

    @Override
    public void onGetTotalReceiveCount(int totalCount) {
        RangeSeekBar seekBar = mDataBinding.seekBar;
        // The bar's top value is the total item count, so later setProgress calls take raw
        // completed counts.
        seekBar.h(0.0F, totalCount, seekBar.u);
        mDataBinding.seekBar.setIndicatorTextStringFormat("%s%%");
        mDataBinding.seekBar.setIndicatorText("0");
    }

    @Override
    public void onReceivedTransferable(@NonNull Transferable transferable) {
        TransferableType transType = transferable.getTransferType();
        if (transType == TransferableType.FILE) {
            FileInfo fileInfo = (FileInfo) transferable;
            if (fileInfo.getFileType() == FileType.IMAGE) {
                mImgList.add(new MyImgAndVideoItemBean(UriUtils.uri2File(Uri.parse(fileInfo.getUriStr())).getPath(), false));

            } else if (fileInfo.getFileType() == FileType.VIDEO) {
                mVideoList.add(new MyImgAndVideoItemBean(UriUtils.uri2File(Uri.parse(fileInfo.getUriStr())).getPath(), false));

            } else if (fileInfo.getFileType() == FileType.APK) {
                mCurrentType = 4;
                mChildBeans.add(new ChildBean(UriUtils.uri2File(Uri.parse(fileInfo.getUriStr())).getPath()));
            }
        } else if (transType == TransferableType.CONTACT) {
            TfContactInfo contactInfo = (TfContactInfo) transferable;

            List<ContactInfo> contactInfoList = contactInfo.getContactInfoList();
            long totalLength = 0;
            for (ContactInfo contactInfo1 : contactInfoList) {
                // The size is the sum of name and phone character counts, not bytes on disk:
                // "Ann"/"12345" plus "Bo"/"678" gives 13, which is formatted with precision 0.
                totalLength += contactInfo1.getName().length() + contactInfo1.getPhone().length();
            }
            new ContactCollectManager().add(new ContactsInfo(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy/MM/dd HH:mm")
                , contactInfoList.size() + getString(R.string.record_desc_separator) + ConvertUtils.byte2FitMemorySize(totalLength, 0), contactInfoList));
        }
    }

    @Override
    public void onCompleteCount(int i, int progress) {
        mDataBinding.seekBar.setProgress(progress);
        // Truncated percentage of completed over total: 3 of 4 gives 0.75, so "75", shown as 75%
        // through the format set earlier.
        mDataBinding.seekBar.setIndicatorText("" + (int) ((progress*1.0f / i) * 100));
        // On the last item the animation is hidden and the buffers are saved, each non-empty one
        // as a single record stamped with the current minute.
        if (progress == i) {
            mDataBinding.animationView.setVisibility(View.INVISIBLE);
            mDataBinding.secondImageView.setVisibility(View.VISIBLE);
            mDataBinding.secondImageView.setOnClickListener(this);
            if (!CollectionUtils.isEmpty(mImgList)) {
                new DocCollectManager().add(new MyImgAndVideoBean(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"), mImgList, false));
            }
            if (!CollectionUtils.isEmpty(mVideoList)) {
                new ImageCollectManager().add(new MyImgAndVideoBean(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"), mVideoList, false));
            }
            if (!CollectionUtils.isEmpty(mChildBeans)) {
                addReceiverData();
            }

        }
    }

    /**
     * Saves all received APK paths as one record whose description is the file count and their
     * combined on-disk size. For example, two 1 MB files give a count of 2 and 2097152 bytes
     * before formatting.
     */
    private void addReceiverData() {
        if (CollectionUtils.isEmpty(mChildBeans)) {
            return;
        }
        long totalSize = 0;
        for (ChildBean childBean : mChildBeans) {
            totalSize += FileUtils.getLength(childBean.getPath());
        }
        SendBean sendBean = new SendBean();
        sendBean.setType(mCurrentType);
        sendBean.setCreateTime(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
        sendBean.setDesc(mChildBeans.size() + getString(R.string.record_desc_separator) + ConvertUtils.byte2FitMemorySize(totalSize, 0));
        sendBean.setBeans(mChildBeans);
        new SendCollectManager().add(sendBean);
    }
}
