package com.valtaza.doc.selector.base;

import stark.common.basic.utils.StkPermissionHelper;

/**
 * Loads the documents once the storage permission is granted.
 */
public final class PermissionCallback extends StkPermissionHelper.ACallback {

    public final BaseDocSelFragment fragment;

    public PermissionCallback(BaseDocSelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        fragment.loadDocData();
    }
}
