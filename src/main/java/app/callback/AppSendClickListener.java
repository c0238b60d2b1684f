package app.callback;

import android.view.View;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;

import flc.ast.R;
import flc.ast.activity.AppActivity;

import stark.common.basic.event.usersys.UserSysEventProxy;

public final class AppSendClickListener implements View.OnClickListener {
    public final AppActivity activity;

    public AppSendClickListener(AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppActivity activity = this.activity;
        // The "app" pay event is raised only when CollectionUtils.isEmpty is false for the selection; otherwise the
        // select hint shows.
        if (CollectionUtils.isEmpty(AppActivity.getSelApkBeans(activity))) {
            ToastUtils.showShort(activity.getString(R.string.select_hint));
        } else {
            UserSysEventProxy.getInstance().payEventWithFreeNum(activity, "app", 2, new AppSharePayCallback(this));
        }
    }
}
