/*
 * Sending screen that subscribes to the shared send manager, sizes the seek bar to the manager's
 * total count and updates the percentage text as completion counts arrive. On the last item it
 * opens the transfer record screen and leaves. Destroying it closes the hotspot and clears the
 * manager.
 */
package flc.ast.activity;

import android.view.View;

import app.callback.TransferLogListener;

import com.jaygoo.widget.RangeSeekBar;
import com.valtaza.file.transfer.core.TransferableSendManager;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.databinding.ActivityFileSendBinding;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.WiFiUtil;

public class FileSendActivity extends BaseAc<ActivityFileSendBinding> implements TransferableSendManager.ISendListener {


    @Override
    public int onCreate() {
        return R.layout.activity_file_send;
    }

    @Override
    public void initView() {
        TransferableSendManager manager = TransferableSendManager.getInstance();
        manager.setSendListener(this);
        manager.setSendListener1(new TransferLogListener());

        mDataBinding.seekBar.setIndicatorTextStringFormat("%s%%");
        RangeSeekBar seekBar = mDataBinding.seekBar;
        seekBar.h(0.0F, manager.getTotalCount(), seekBar.u);
        mDataBinding.seekBar.setProgress(0);
        mDataBinding.seekBar.setIndicatorText("0");

        mDataBinding.firstImageView.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                return;
        }
        super.onClick(v);
    }

    @Override
    public void onCompleteCount(int i, int progress) {
        mDataBinding.seekBar.setProgress(progress);
        // Same truncated percentage as the receiving screen: 1 of 3 gives 0.333, so "33".
        mDataBinding.seekBar.setIndicatorText("" + (int) ((progress*1.0f / i) * 100));
        if (progress == i) {
            mDataBinding.animationView.setVisibility(View.INVISIBLE);
            mDataBinding.textView.setText(R.string.send_finished);
            startActivity(TransferRecordActivity.class);
            // Leaving here eventually runs onDestroy, which shuts the hotspot and clears the send
            // manager after the record screen has been started.
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hotspot and manager state are torn down whether or not the send reached the last item.
        WiFiUtil.closeHotSpot();
        TransferableSendManager.getInstance().clear();
    }
}
