package com.valtaza.file.transfer.core;

/**
 * What a transferable carries: a file, or a batch of contacts.
 */
public enum TransferableType {
    FILE,
    CONTACT
}
