package com.valtaza.file.transfer.core;

import androidx.annotation.NonNull;

/**
 * One unit that the send manager hands to the receiving phone.
 */
public interface Transferable {

    @NonNull
    TransferableType getTransferType();
}
