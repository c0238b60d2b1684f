/*
 * Scanning screen for the receiving side: the scan flow comes from the base class, and the scanned
 * text is handed straight to FileReceivePageActivity.start to connect to the sender.
 */
package flc.ast.activity;

import app.listener.BackClickListener;

import android.widget.ImageView;

import com.valtaza.file.transfer.base.BaseReceiveScanQrActivity1;

import flc.ast.R;

import stark.common.basic.utils.StatusBarUtils;

public class FileScanQrActivity extends BaseReceiveScanQrActivity1 {

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_scan_qr;
    }

    @Override
    public void goFileReceiveActivity(String content) {
        FileReceivePageActivity.start(this, content);
    }

    @Override
    public void initUI() {
        super.initUI();
        StatusBarUtils.with(this).init();
        StatusBarUtils.setSystemStatusTextColor(true, this);
        // The viewfinder is looked up again so its label can be blanked; a layout without one is
        // tolerated.
        mViewfinderView = findViewById(getViewfinderViewId());
        if (mViewfinderView != null) {
            mViewfinderView.setLabelText("");
        }

        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new BackClickListener(this, 1));
    }

    @Override
    public void onScanResultFailure() {
    }
}
