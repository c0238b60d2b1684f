/*
 * Carries a list of contacts as one CONTACT transferable; TransferProtocol sends it as a JSON
 * header only, with no byte body.
 */
package com.valtaza.file.transfer.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.bean.ContactInfo;

/**
 * A batch of contacts sent as one transferable.
 */
public class TfContactInfo implements Transferable {

    private List<ContactInfo> contactInfoList;

    public TfContactInfo() {
        contactInfoList = new ArrayList<>();
    }

    /**
     * Stores the given list as passed, which may be null; the no-argument constructor starts with
     * an empty list.
     */
    public TfContactInfo(List<ContactInfo> contactInfoList) {
        this.contactInfoList = contactInfoList;
    }

    @NonNull
    @Override
    public TransferableType getTransferType() {
        return TransferableType.CONTACT;
    }

    public List<ContactInfo> getContactInfoList() {
        return contactInfoList;
    }

}
