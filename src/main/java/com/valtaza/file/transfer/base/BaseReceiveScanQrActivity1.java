package com.valtaza.file.transfer.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.king.zxing.ViewfinderView;
import com.king.zxing.CameraScan;
import com.valtaza.common.res.R;

/**
 * Base of the receiver's QR scanner screen. The camera is a device: whatever decodes the sender's
 * QR code hands the text to onScanResult, and a readable result goes on to goFileReceiveActivity.
 */
public abstract class BaseReceiveScanQrActivity1 extends AppCompatActivity {

    protected ViewfinderView mViewfinderView;

    /** The camera scanner (a stand-in: the decoded text is handed to it). */
    private CameraScan mCameraScan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initUI();
    }

    public abstract int getLayoutId();

    public void initUI() {
        mViewfinderView = findViewById(getViewfinderViewId());
        mCameraScan = new CameraScan();
        mCameraScan.setOnScanResultCallback(this::onScanResult);
    }

    public int getViewfinderViewId() {
        return R.id.viewfinderView;
    }

    public Object getCameraScan() {
        return mCameraScan;
    }

    /**
     * Called with the text decoded from the sender's QR code.
     */
    public void onScanResult(String content) {
        if (TextUtils.isEmpty(content)) {
            onScanResultFailure();
            return;
        }
        goFileReceiveActivity(content);
        finish();
    }

    public abstract void goFileReceiveActivity(String content);

    public void onScanResultFailure() {
    }
}
