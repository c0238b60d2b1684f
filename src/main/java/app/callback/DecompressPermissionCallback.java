/*
 * Once the requested permission is granted, raises the decompress pay event for the
 * FileCompressActivity with the argument 2. The outcome goes to an IndexedPayCallback built from
 * this callback and index 11.
 */
package app.callback;

import app.pay.IndexedPayCallback;

import flc.ast.activity.FileCompressActivity;

import stark.common.basic.event.usersys.UserSysEventProxy;
import stark.common.basic.utils.StkPermissionHelper;

public final class DecompressPermissionCallback extends StkPermissionHelper.ACallback {
    public final FileCompressActivity activity;

    public DecompressPermissionCallback(FileCompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGranted() {
        UserSysEventProxy.getInstance()
                .payEventWithFreeNumOfTimes(activity, "decompress", 2,
                        new IndexedPayCallback(this, 11));
    }
}
