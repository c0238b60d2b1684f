package com.valtaza.file.transfer.base;

import androidx.fragment.app.Fragment;

/**
 * Base of a fragment that shows the sender's QR code once its permissions are granted.
 */
public abstract class BaseSendShowQrFragment extends Fragment {

    /** Runs once the permissions the QR screen asks for are granted. */
    public void initAfterGetPermission() {
    }
}
