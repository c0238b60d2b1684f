/*
 * Sender-side pairing screen that shows this device's name and a QR code holding its local IP
 * address. It also starts the send manager's server socket and runs a background task built from
 * ServerAcceptCallback. The static accessors let other classes read the QR view, store or read the
 * server socket, redraw the QR code and mark that sending has started. That mark decides whether
 * onDestroy clears the shared send manager. A connectivity receiver stays registered for the
 * screen's lifetime.
 */
package flc.ast.activity;

import app.qrcode.QrEncoder;

import app.receiver.NetChangeReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;

import app.callback.QrClientCallback;
import app.callback.ServerAcceptCallback;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.o_2;
import com.valtaza.file.transfer.core.TransferConfig;
import com.valtaza.file.transfer.core.TransferableSendManager;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.databinding.ActivityFileSendShowQrBinding;

import java.net.ServerSocket;

import stark.common.basic.utils.BroadcastReceiverUtil;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.IOUtil;
import stark.common.basic.utils.RxUtil;

public class FileSendShowQrActivity extends BaseAc<ActivityFileSendShowQrBinding> {

    private ImageView mQrCodeView;
    private ServerSocket mServerSocket;
    private BroadcastReceiver mNetReceiver;

    /**
     * Becomes true once sending has started. While it is false, onDestroy clears the shared send
     * manager, so an abandoned pairing does not keep its state.
     */
    private boolean hasGoFileSend = false;

    public static ImageView getQrCodeView(FileSendShowQrActivity activity) {
        return activity.mQrCodeView;
    }

    public static ServerSocket getServerSocket(FileSendShowQrActivity activity) {
        return activity.mServerSocket;
    }

    public static void markFileSendStarted(FileSendShowQrActivity activity) {
        activity.hasGoFileSend = true;
    }

    public static void setHasGoFileSend(FileSendShowQrActivity activity) {
        markFileSendStarted(activity);
    }

    public static void setServerSocket(FileSendShowQrActivity activity, ServerSocket serverSocket) {
        activity.mServerSocket = serverSocket;
    }

    public static void refreshQrView(FileSendShowQrActivity activity, ImageView qrView) {
        activity.updateQrView(qrView);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_file_send_show_qr;
    }

    @Override
    public void initView() {
        String model = Build.MODEL;
        // All whitespace is stripped from the model name, so "Model X 2" shows as "ModelX2"; a
        // null model leaves only the prefix.
        mDataBinding.tvDeviceName.setText(getString(R.string.device_name_prefix) + (model != null ? model.trim().replaceAll("\\s*", "") : ""));
        mDataBinding.ivBack.setOnClickListener(this);
        hasGoFileSend = false;
        mQrCodeView = mDataBinding.ivQrCode;
        updateQrView(mQrCodeView);
        registerNetReceiver();

        TransferableSendManager manager = TransferableSendManager.getInstance();
        manager.createServerSocket(new QrClientCallback(this));

        createCheckConnectTask();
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
    public void onDestroy() {
        super.onDestroy();
        // Skipped once sending has started, because FileSendActivity then clears the manager in
        // its own onDestroy.
        if (!hasGoFileSend) {
            TransferableSendManager.getInstance().clear();
        }

        unregisterNetReceiver();
        destroyCheckConnectTask();
    }

    private void registerNetReceiver() {
        // The null check prevents a second registration, and unregisterNetReceiver resets the
        // field so the receiver can be registered again later.
        if (mNetReceiver == null) {
            mNetReceiver = new NetChangeReceiver(this, 3);
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            BroadcastReceiverUtil.registerReceiver(this, mNetReceiver, intentFilter);
        }
    }

    private void unregisterNetReceiver() {
        if (mNetReceiver != null) {
            BroadcastReceiverUtil.unregisterReceiver(this, mNetReceiver);
            mNetReceiver = null;
        }
    }

    private void updateQrView(ImageView qrView) {
        // The QR bitmap is 300 dp wide, converted to pixels. With no usable address, the literal
        // "invalid_ip" is encoded rather than an empty string.
        int w = SizeUtils.dp2px(300);
        String qrContentText = getIp();
        if (TextUtils.isEmpty(qrContentText)) {
            qrContentText = "invalid_ip";
        }
        Bitmap qrCode = QrEncoder.encode(w, qrContentText);
        qrView.setImageBitmap(qrCode);
    }

    private void createCheckConnectTask() {
        RxUtil.create(new ServerAcceptCallback(this));
    }

    private void destroyCheckConnectTask() {
        // Stops the accept task's resource by closing the socket stored through setServerSocket;
        // if none was stored, null is passed.
        IOUtil.close(mServerSocket);
    }

    private String getIp() {
        // A default address comes first. The Wi-Fi DHCP address, after
        // TransferConfig.localAddress, replaces it only when non-empty and starting with "192".
        // Any exception keeps the default.
        String ip = o_2.a();
        try {
            WifiManager wifiService = (WifiManager) Utils.getApp().getSystemService(Context.WIFI_SERVICE);
            String wifiInfo = wifiService == null ? "" : TransferConfig.localAddress(Formatter.formatIpAddress(wifiService.getDhcpInfo().ipAddress));
            if (!TextUtils.isEmpty(wifiInfo) && wifiInfo.startsWith("192")) {
                ip = wifiInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }
}
