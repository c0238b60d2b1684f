/*
 * Click handler for SendImgAndVideoActivity's send action. It either starts a pay event for
 * sending the selected media or, in manager mode, acts as a click on the delete view.
 */
package app.callback;

import android.view.View;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;

import flc.ast.R;
import flc.ast.activity.SendImgAndVideoActivity;

import stark.common.basic.event.usersys.UserSysEventProxy;

public final class SendMediaClickListener implements View.OnClickListener {
    public final SendImgAndVideoActivity activity;

    public SendMediaClickListener(SendImgAndVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // sHasManager is a static flag on the activity. When it is set, the click goes to
        // onClickCallback with tvDelete as the view instead of sending.
        if (!SendImgAndVideoActivity.sHasManager) {
            // Shows the select hint and stops before any pay event when CollectionUtils.isEmpty is true for the path
            // list.
            if (CollectionUtils.isEmpty(SendImgAndVideoActivity.getListPath(activity))) {
                ToastUtils.showShort(R.string.select_hint);
                return;
            }
            // The event key and pay callback follow sHasVideoType: "video" with
            // SendVideoPayCallback, otherwise "pic" with SendPhotoPayCallback.
            if (SendImgAndVideoActivity.sHasVideoType) {
                UserSysEventProxy.getInstance()
                        .payEventWithFreeNum(activity, "video", 2, new SendVideoPayCallback(this));
            } else {
                UserSysEventProxy.getInstance()
                        .payEventWithFreeNum(activity, "pic", 2, new SendPhotoPayCallback(this));
            }
        } else {
            activity.onClickCallback(activity.mDataBinding.tvDelete);
        }
    }
}
