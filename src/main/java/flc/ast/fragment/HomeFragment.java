/*
 * Home transfer screen. initView sets the title and routes taps on three buttons to this
 * fragment's onClick. Send opens a CustomDialog built from HomeDialogActions. Receive and records
 * first request a permission through StkPermissionHelper, with a description string, and hand the
 * outcome to a callback that holds this fragment. Any other id goes to the superclass handler.
 */
package flc.ast.fragment;

import info.AppInfo;

import android.view.View;

import app.dispatch.HomeDialogActions;

import com.kongzue.dialogx.dialogs.CustomDialog;

import flc.ast.R;
import flc.ast.databinding.FragmentHomeBinding;

import ui.callbacks.HomeScanQrCallback;
import ui.callbacks.HomeTransferRecordCallback;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.StatusBarUtils;
import stark.common.basic.utils.StkPermissionHelper;

/**
 * Transfer tab. Send opens the choice of photos, videos, contacts or apps; receive scans the
 * sender's QR code; records lists what was sent and received.
 */
public class HomeFragment extends BaseNoModelFragment<FragmentHomeBinding> {

    @Override
    public int onCreate() {
        return R.layout.fragment_home;
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public void initView() {
        mDataBinding.titleText.setText(AppInfo.getTitleText());
        // The top padding equals the status bar height, so the title row sits below the status
        // bar. The other sides are set to 0.
        mDataBinding.titleLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        mDataBinding.sendView.setOnClickListener(this);
        mDataBinding.receiveView.setOnClickListener(this);
        mDataBinding.recordView.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // A tap that FastClickUtil reports as too quick is dropped before any dialog opens or any
        // permission request starts.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.sendView:
                CustomDialog.show(new HomeDialogActions(this));
                break;
            case R.id.receiveView:
                // Camera permission is requested before anything else, and HomeScanQrCallback
                // receives the result.
                StkPermissionHelper.permission("android.permission.CAMERA")
                        .reqPermissionDesc(getString(R.string.home_camera_desc))
                        .callback(new HomeScanQrCallback(this))
                        .request();
                break;
            case R.id.recordView:
                // Storage write permission is requested first, and HomeTransferRecordCallback acts
                // on the result.
                StkPermissionHelper.permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .reqPermissionDesc(getString(R.string.home_records_desc))
                        .callback(new HomeTransferRecordCallback(this))
                        .request();
                break;
            default:
                // Ids other than the three buttons fall through to the base fragment.
                super.onClick(v);
                break;
        }
    }
}
