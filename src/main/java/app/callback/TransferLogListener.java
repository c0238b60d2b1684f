/*
 * Logs each completed item that was sent, under the fileTransfer tag. File items are logged with
 * toString and contact items as Gson JSON. Received items and other types are not logged.
 */
package app.callback;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.valtaza.file.transfer.core.FileInfo;
import com.valtaza.file.transfer.core.TfContactInfo;
import com.valtaza.file.transfer.core.Transferable;
import com.valtaza.file.transfer.core.TransferableSendManager;
import com.valtaza.file.transfer.core.TransferableType;

public final class TransferLogListener implements TransferableSendManager.ISendListener1 {
    @Override
    public void onCompleteItem(Transferable item, boolean isSend) {
        if (isSend) {
            // The transfer type decides the cast, so FILE items are cast to FileInfo and CONTACT
            // items to TfContactInfo.
            if (item.getTransferType() == TransferableType.FILE) {
                FileInfo fileInfo = (FileInfo) item;
                Log.i("fileTransfer", "onReceivedTransferable : fileInfo = " + fileInfo.toString());
            } else if (item.getTransferType() == TransferableType.CONTACT) {
                TfContactInfo contactInfo = (TfContactInfo) item;
                // Contact items are serialized with Gson rather than toString, so their fields
                // appear as JSON in the log.
                String json = GsonUtils.toJson(contactInfo);
                Log.i("fileTransfer", "onReceivedTransferable : tfContactInfo = " + json);
            }
        }
    }
}
