// Stand-in for ZXingLite's CameraScan (R8 named it h_2): no camera runs in this build; the text a decoded QR frame holds is handed in through onDecoded(String).
package com.king.zxing;

public class CameraScan {

    /** CameraScan's analyze-image flag: frames are decoded only while it is true. */
    public boolean i = true;

    private OnScanResultCallback callback;

    public interface OnScanResultCallback {
        void onScanResultCallback(String text);
    }

    public void setOnScanResultCallback(OnScanResultCallback callback) {
        this.callback = callback;
    }

    /** A frame was decoded to text: as the camera does, one result pauses the analysis. */
    public void onDecoded(String text) {
        if (!i || callback == null) {
            return;
        }
        i = false;
        callback.onScanResultCallback(text);
    }
}
