/*
 * Permission callback for the change fragment. Once the permission is granted, it starts a pay
 * event keyed "pdf2Img" through UserSysEventProxy, using the fragment's activity.
 */
package ui.callbacks;

import app.pay.IndexedPayCallback;

import flc.ast.fragment.ChangeFragment;

import stark.common.basic.event.usersys.UserSysEventProxy;
import stark.common.basic.utils.StkPermissionHelper;

public final class ChangePdf2ImgPayCallback extends StkPermissionHelper.ACallback {

    public final ChangeFragment fragment;

    public ChangePdf2ImgPayCallback(ChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGranted() {
        // The IndexedPayCallback is given this callback object and a fixed index, not the
        // fragment.
        UserSysEventProxy.getInstance().payEventWithFreeNumOfTimes(fragment.getActivity(), "pdf2Img", 1, new IndexedPayCallback(this, 26));
    }
}
